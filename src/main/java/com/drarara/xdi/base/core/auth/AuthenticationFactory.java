/*
 * Turns a map of authentication settings into an Authorization header value or, for OAuth 2, into
 * a token. getAuthHeader reads the "type" entry and passes the same map to a builder for Basic,
 * OAuth 1 or OAuth 2. Each builder pulls its own keys, constructs the matching authentication
 * object and asks it for a header value with no previous header. OAuth 2 settings arrive mostly as
 * strings and are converted to numbers, booleans and a credential mode in one shared routine. That
 * routine serves both the header path and getOAuth2Token, and reads proxy settings from a separate
 * map when one is given.
 */
package com.drarara.xdi.base.core.auth;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class AuthenticationFactory {

	/**
	 * Method that generate the authentication Header
	 *
	 * @param Map<String,Object> authenticationParameters
	 * @param String httpVerb
	 * @throws Exception
	 * @return Header value
	 */
	@SuppressWarnings("unchecked")
	public static String getAuthHeader(Map<String,Object> authenticationParameters,String httpVerb, URL url, Map<String, Object> proxyParameters) throws Exception {
		// A missing type yields null, so callers must accept having no header. Any type other than
		// the three cases also falls through the switch and returns null, and a type that is not a
		// String fails the cast.
		Object type = authenticationParameters.get("type");
		if(type== null) {
			return null;
		}
		String authenticationHeader = null;
		switch ((String) type) {
		case "basic":
			authenticationHeader = getBasicAuthHeader(authenticationParameters);
			break;
		case "oauth":
			// OAuth 1 signing needs the verb and the URL because both go into the signature base
			// string.
			authenticationHeader = getOauthHeader(authenticationParameters,httpVerb, url);
			break;
		case "oauth2":
			// Only the OAuth 2 builder receives the proxy map.
			authenticationHeader = getOauth2Header(authenticationParameters, proxyParameters);
			break;
		}
		return authenticationHeader;
	}

	private static String getBasicAuthHeader(Map<String,Object> parameters) throws Exception {
		String userName = (String) parameters.get("userName");
		String password = (String) parameters.get("password");

		// A null password is replaced by an empty string inside BasicAuthentication.
		BasicAuthentication basicAuthentication = new BasicAuthentication(userName, password);
		return basicAuthentication.getAuthenticationHeaderValue(null);
	}

	private static String getOauth2Header(Map<String, Object> parameters, Map<String, Object> proxyParameters) throws Exception {
		OAuth2Authentication oAuth2Authentication = getOAuth2Authentication(parameters, proxyParameters);
		return oAuth2Authentication.getAuthenticationHeaderValue(null);
	}

	/**
	 * Builds the same OAuth 2 object as the header path, but with no proxy settings, and returns
	 * its token rather than a header value.
	 */
	@SuppressWarnings("unchecked")
	public static String getOAuth2Token(Map<String, Object> parameters) throws Exception {
		OAuth2Authentication oAuth2Authentication = getOAuth2Authentication(parameters, null);
		return oAuth2Authentication.getOAuth2Token();
	}

	private static OAuth2Authentication getOAuth2Authentication(Map<String, Object> parameters, Map<String, Object> proxyParameters)
			throws Exception {
		String clientId = (String) parameters.get("clientId");
		String tokenEndpointHttpMethod=(String) parameters.get("tokenEndpointHttpMethod");
		String redirectionEndpoint = (String) parameters.get("redirectionEndpoint");
		String accessToken = (String) parameters.get("accessToken");
		String authorizationEndpoint  = (String) parameters.get("authorizationEndpoint");
		// Numeric settings are stored as strings and each is parsed only when present. A
		// non-numeric value throws NumberFormatException out of this method, unlike the proxy port
		// below.
		Integer expiresIn = null;
		if(parameters.get("expiresIn") != null) {
			expiresIn = Integer.valueOf((String) parameters.get("expiresIn"));
		}
		String  tokenEndpoint = (String) parameters.get("tokenEndpoint");
		String clientSecret = (String) parameters.get("clientSecret");
		Integer numberOfAttempts = null;
		if(parameters.get("numberOfAttempts") != null) {
			numberOfAttempts = Integer.valueOf((String) parameters.get("numberOfAttempts"));
		}
		Integer connectionTimeout = null;
		if(parameters.get("connectionTimeout") != null) {
			connectionTimeout = Integer.valueOf((String) parameters.get("connectionTimeout"));
		}
		String flowType = (String) parameters.get("flowType");
		String refreshToken = (String) parameters.get("refreshToken");
		String scope=null;
		if(parameters.get("scope")!=null) {
			// Scopes come as an ArrayList and are joined with single spaces, so ["read", "write"]
			// becomes "read write".
			scope = String.join(" ", (ArrayList<String>) parameters.get("scope"));
		}
		boolean sendClientId = false;
		if(parameters.get("useClientId4TokenGeneration")!=null) {
			// Boolean.valueOf gives true only for "true" in any letter case; every other string,
			// such as "yes", gives false.
			sendClientId = Boolean.valueOf((String) parameters.get("useClientId4TokenGeneration"));
		}
		boolean sendClientSecret = false;
		if(parameters.get("useClientSecret4TokenGeneration")!=null) {
			sendClientSecret = Boolean.valueOf((String) parameters.get("useClientSecret4TokenGeneration"));
		}

		OAuth2.CredentialMode clientCredentialPolicy = OAuth2.CredentialMode.NONE;
		if (parameters.get("sendClientCredentialsPolicy") != null) {
			clientCredentialPolicy = OAuth2.CredentialMode.fromLabel((String) parameters.get("sendClientCredentialsPolicy"));
		}
		// An explicit sendClientCredentialsPolicy wins, and the two older flags are consulted only
		// when it is absent or resolves to NONE. Client id plus secret gives
		// PARAMETER_CLIENT_ID_AND_SECRET and the id alone gives PARAMETER_CLIENT_ID. A secret
		// without the id leaves NONE.
		if(clientCredentialPolicy == OAuth2.CredentialMode.NONE && sendClientId) {
			if(sendClientSecret) {
				clientCredentialPolicy = OAuth2.CredentialMode.PARAMETER_CLIENT_ID_AND_SECRET;
			} else {
				clientCredentialPolicy = OAuth2.CredentialMode.PARAMETER_CLIENT_ID;
			}
		}

		// Certificate and hostname checks default to on, and a missing or empty setting keeps them
		// on. Any non-empty value other than "true" turns them off.
		Boolean enableCertificateVerif = true;
		String enableCertificateVerification = (String) parameters.get("enableCertificateVerification");
		if(enableCertificateVerification != null && !enableCertificateVerification.isEmpty()) {
			enableCertificateVerif = Boolean.valueOf(enableCertificateVerification);
		}
		Boolean enableHostnameVerif = true;
		String enableHostnameVerification = (String) parameters.get("enableHostnameVerification");
		if(enableHostnameVerification != null && !enableHostnameVerification.isEmpty()) {
			enableHostnameVerif = Boolean.valueOf(enableHostnameVerification);
		}
		String username = (String) parameters.get("username");
		String password = (String) parameters.get("password");
		String proxyHost =null;
		Integer proxyPort = null;
		String proxyUser = null;
		String proxyPassword = null;
		if(proxyParameters!=null) {
			proxyHost = (String) proxyParameters.get(ProxyInformationsEnum.host.name());
			String strPort = (String) proxyParameters.get(ProxyInformationsEnum.port.name());
			// An unparsable port is dropped silently and leaves proxyPort null instead of failing
			// the call.
			if(strPort!=null && !strPort.isEmpty()) {
				try {
					proxyPort = Integer.valueOf(strPort);
				}catch (NumberFormatException e) {
				}
			}
			proxyUser = (String) proxyParameters.get(ProxyInformationsEnum.username.name());
			proxyPassword = (String)proxyParameters.get(ProxyInformationsEnum.password.name());
		}
		// These two maps are passed through as they are and are null when their keys are absent.
		Map<String, String> authorizationParameters = (Map<String, String>) parameters.get("authorizationParameter");
		Map<String, String> additionalHttpHeaders = (Map<String, String>) parameters.get("additionalHttpHeaders");
		return new OAuth2Authentication(
				accessToken, refreshToken, tokenEndpoint, clientId, clientSecret,
				expiresIn, numberOfAttempts, connectionTimeout, flowType, authorizationEndpoint,
				username, password, redirectionEndpoint, scope,
				clientCredentialPolicy, tokenEndpointHttpMethod,  authorizationParameters,
				enableHostnameVerif, enableCertificateVerif,
				additionalHttpHeaders,proxyHost,proxyPort,proxyUser,proxyPassword);
	}

	private static String getOauthHeader(Map<String,Object> parameters, String httpVerb, URL url) throws Exception {
		String signatureMethod = (String) parameters.get("signatureMethod");
		String token = (String) parameters.get("token");
		String consumerSecret = (String) parameters.get("consumerSecret");
		String consumerKey = (String) parameters.get("consumerKey");
		String tokenSecret = (String) parameters.get("tokenSecret");
		OAuthAuthentication oAuthAuthentication = new OAuthAuthentication(url, httpVerb, consumerKey, consumerSecret,
				signatureMethod, token, tokenSecret);

		// OAuth 1 needs no server challenge, so null is passed as the previous header.
		return oAuthAuthentication.getAuthenticationHeaderValue(null);
	}

}
