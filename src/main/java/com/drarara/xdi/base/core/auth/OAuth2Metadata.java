/*
 * Holds the settings of an OAuth 2 client and the tokens it has obtained; the timeouts are -1
 * when not set and the access token's expiry is 0 when unknown.
 */
package com.drarara.xdi.base.core.auth;

public class OAuth2Metadata {
	public String clientId;
	public String clientSecret;
	public String tokenEndpoint;
	public String authEndpoint;
	public String redirectEndpoint;
	public String scope;
	public String code;
	public String accessToken;
	public String refreshToken;
	public int connectionTimeout = -1;
	public int readTimeout = -1;
	/**
	 * When the access token expires, in milliseconds since the epoch; 0 when unknown.
	 */
	public long accessTokenExpiry;
}
