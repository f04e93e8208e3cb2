/*
 * Produces an OAuth 1 Authorization header value for one fixed URL and HTTP method. The consumer
 * and token credentials are kept in an OAuthMetadata; on each request the URL's query parameters
 * are parsed and passed with it to OAuth.generateHeader.
 */
package com.drarara.xdi.base.core.auth;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class implements the OAuth 1.0 Authentication framework.
 * 
 */
public class OAuthAuthentication extends AuthenticationInfo {

	private OAuthMetadata md = new OAuthMetadata();
	private URL url;
	private String httpMethod;

	public OAuthAuthentication(URL url, String httpMethod, String consumerKey, String consumerSecret,
			String signatureMethod, String token, String tokenSecret) {
		md.consumerKey = consumerKey;
		md.consumerSecret = consumerSecret;
		md.signatureMethod = signatureMethod;
		md.token = token;
		md.tokenSecret = tokenSecret;
		this.url = url;
		this.httpMethod = httpMethod;
	}

	@Override
	public String getAuthenticationHeaderValue(String serverAuthenticationHeader) throws Exception {
		String authorizationHeaderValue;

		try {
			Map<String, String> parameters = parseParameters(url);
			authorizationHeaderValue = OAuth.generateHeader(url.toString(), httpMethod, md, parameters);
		} catch (Exception ex) {
			// Any failure while parsing or signing is rethrown with this message, keeping the
			// original exception as its cause.
			throw new Exception("Failed to generate OAuth 1 Authorization Header", ex);
		}

		return authorizationHeaderValue;
	}

	/**
	 * Splits the query on "&" and "=" without URL-decoding; a pair with no "=" maps to null,
	 * "a=b=c" keeps "b=c", and a repeated name keeps its last value.
	 */
	private Map<String, String> parseParameters(URL url) {
		String query = url.getQuery();
		if (query == null || query.isEmpty()) {
			return Collections.EMPTY_MAP;
		}

		HashMap<String, String> parameters = new HashMap<>();
		String pairs[] = query.split("&");

		for (String pair : pairs) {
			String keyValue[] = pair.split("=", 2);
			if (keyValue.length == 1) {
				parameters.put(keyValue[0], null);
			} else {
				parameters.put(keyValue[0], keyValue[1]);
			}
		}

		return parameters;
	}

}
