/*
 * Checks that StbScriptEngineManager returns a working script engine for each of four aliases,
 * each evaluating 1 + 2 to 3, and that two of them define println as a function.
 */
package com.torrimex.udriver.jdbc.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.script.ScriptEngine;

import org.junit.jupiter.api.Test;

class StbScriptEngineManagerTest {

	@Test
	void everyAliasHandsOutAnEngine() throws Exception {
		StbScriptEngineManager manager = new StbScriptEngineManager();
		for (String alias : new String[] { "rhino", "rhino-nonjdk", "nashorn-rhino", "nashorn-or-rhino" }) {
			ScriptEngine engine = manager.getEngineByName(alias);
			assertEquals(3, ((Number) engine.eval("1 + 2")).intValue(), alias);
		}
		assertEquals("function", manager.getEngineByName("rhino-nonjdk").eval("typeof println"));
		assertEquals("function", manager.getEngineByName("nashorn-rhino").eval("typeof println"));
	}
}
