/*
 * Overrides getEngineByName so that a few alias names map to particular engines, and passes any
 * other name straight to the standard lookup. For "rhino", a factory loaded once by reflection is
 * preferred, and the "rhino-nonjdk" engine is the fallback. Engines found by lookup have their
 * engine-scope bindings cleared first, and the two Rhino-style aliases also get a println
 * function.
 */
package com.torrimex.udriver.jdbc.tools;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/*
 * Script engine manager that resolves the aliases "rhino", "rhino-nonjdk",
 * "nashorn-rhino" and "nashorn-or-rhino", and clears the engine scope
 * bindings of every engine it hands out.
 */

public class StbScriptEngineManager extends ScriptEngineManager {

	public StbScriptEngineManager(ClassLoader loader) {
		super(loader);
	}

	public StbScriptEngineManager() {
		super();
	}

	/**
	 * Set at most once, at class load; it stays null when the class is absent, which selects the
	 * fallback at 85.
	 */
	static ScriptEngineFactory sunFactory = null;
	static {
		try {
			Class<ScriptEngineFactory> clazz = (Class<ScriptEngineFactory>) Class
					.forName("com.sun.script.javascript.RhinoScriptEngineFactory");
			sunFactory = clazz.newInstance();
		} catch (NoClassDefFoundError | ClassNotFoundException
				| InstantiationException | IllegalAccessException e) {
			// embedded Rhino factory not available on this runtime
		}
	}

	private ScriptEngine sunEmbedded() {
		return sunFactory.getScriptEngine();
	}

	private ScriptEngine rhinoNonJdk() {

		// Calls super so the lookup does not recurse into the overriding getEngineByName.
		ScriptEngine engine = super.getEngineByName("rhino-nonjdk");
		Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
		bindings.clear();
		// apply some engine specifications
		try {
			engine.eval("function  println( str){print(str);};");
		} catch (ScriptException e) {
			e.printStackTrace();
		}
		return engine;
	}

	private ScriptEngine nashornRhinoCompat() {

		ScriptEngine engine = super.getEngineByName("nashorn");
		Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
		bindings.clear();
		// apply some engine specifications
		try {
			// On Nashorn, this also loads the bundled Mozilla compatibility script.
			engine.eval("function  println( str){print(str);};"
					+ "load('nashorn:mozilla_compat.js')");
		} catch (ScriptException e) {
			e.printStackTrace();
		}
		return engine;
	}

	public ScriptEngine other(String engineName) {

		ScriptEngine engine = super.getEngineByName(engineName);
		Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
		bindings.clear();

		return engine;
	}

	@Override
	public ScriptEngine getEngineByName(String engineName) {

		if (engineName.equals("rhino")) {
			if (sunFactory != null)
				return sunEmbedded();
			else
				return rhinoNonJdk();
		} else if (engineName.equals("rhino-nonjdk"))
			return rhinoNonJdk();
		else if (engineName.equals("nashorn-rhino"))
			return nashornRhinoCompat();
		else if (engineName.equals("nashorn-or-rhino")) {
			// A ScriptException is caught inside nashornRhinoCompat, so only runtime failures,
			// such as a null engine from the lookup, fall back to "rhino".
			try {
				return getEngineByName("nashorn-rhino");
			} catch (Exception e) {
				return getEngineByName("rhino");
			}
		}

		// If the lookup finds no engine, getBindings on null throws NullPointerException.
		return other(engineName);
	}

}
