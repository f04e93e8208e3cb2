/*
 * Holds OAuth 1 credentials with version "1.0" by default; getParameters returns the protocol
 * parameters sorted by name in a TreeMap, leaving out both secrets.
 */
package com.drarara.xdi.base.core.auth;

import java.util.Map;
import java.util.TreeMap;

public class OAuthMetadata {
    public String consumerSecret;
    public String consumerKey;
    public String signatureMethod;
    public String token;
    public String version = "1.0";
    public String tokenSecret;

    public Map<String, String> getParameters() {
	final Map<String, String> map = new TreeMap<String, String>();
	map.put("oauth_consumer_key", consumerKey);
	map.put("oauth_signature_method", signatureMethod);
	map.put("oauth_token", token);
	map.put("oauth_version", version);
	return map;
    }
}
