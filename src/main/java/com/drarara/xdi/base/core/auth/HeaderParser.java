/*
 * Splits a server authentication challenge into its scheme, which is the text before the first
 * space, and a map of name=value parameters with surrounding quotes removed. getScheme and
 * getParameter read these results after construction or setData.
 */
package com.drarara.xdi.base.core.auth;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A class to parse an authentication header from the server.
 *
 */
public class HeaderParser {
	private String header;
	private String authenticationScheme;
	private Map<String, String> parameters = new HashMap<String, String>();

	/**
	 * Constructor
	 *
	 * @param header
	 */
	public HeaderParser(String header) {
		this.header = header;
		this.parse();
	}

	/**
	 * Set the data to be parsed.
	 *
	 * @param headerString
	 */
	public void setData(String headerString) {
		this.header = headerString;
		parse();

	}

	/**
	 * Parse the data.
	 */
	private void parse() {
		// Nothing read from an earlier header is kept.
		authenticationScheme = null;
		parameters.clear();
		if (header == null) {
			return;
		}
		int i = header.indexOf(" ");

		if (i != -1) {
			authenticationScheme = header.substring(0, i);
		} else {
			// With no space, the whole header is read as parameters and the scheme stays unset.
			i = 0;
		}
		String paramString = header.substring(i).trim();

		// Only a comma outside quotes ends a parameter, so qop="auth-int,auth" stays whole.
		for (String s : paramString.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
			// Splitting on '=' also breaks values that contain '=', so segments from index 2 on
			// are glued back. For example, nonce="abc==" splits into nonce, "abc, an empty string
			// and a quote, and is rebuilt as abc==.
			String[] p = s.split("=");
			if (p.length > 1) {
				String key = p[0].trim();
				String value = p[1].trim();
				if (value.startsWith("\"")) {
					if (value.endsWith("\"")) {
						// bug in some server who forgets the quote just after the first
						// quote
						if (value.length() > 2) {
							value = value.substring(1, value.length() - 1);
						} else {
							value = "";
						}

					} else {
						value = value.substring(1);
					}
				}
				for (int k = 2; k < p.length; k++) {
					if (p[k].endsWith("\"")) {
						value += "=" + p[k].substring(0, p[k].length() - 1);
					} else {
						value += "=" + p[k];
					}

				}
				// A later duplicate name replaces an earlier one.
				parameters.put(key, value);

			}

		}

	}

	/**
	 * @return the authentication scheme
	 */
	public String getScheme() {
		return authenticationScheme;
	}
	/**
	 * @return the parameter
	 */
	public String getParameter(String name) {
		return parameters.get(name);
	}

	/**
	 * @return the parameters
	 */
	public Collection<String> getParameters() {
		return parameters.keySet();
	}

}
