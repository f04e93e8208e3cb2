/*
 * The OAuth 2 authorization-code and refresh-token flows over plain HttpURLConnection: builds the
 * consent URL, exchanges a code or a refresh token at the token endpoint, and keeps an access
 * token in the metadata until it expires.
 */
package com.drarara.xdi.base.core.auth;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class OAuth2 {

	private OAuth2() {
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/**
	 * The URL of the consent page, asking for an authorization code.
	 */
	public static String getAuthEndPointUrl(OAuth2Metadata md) {
		return md.authEndpoint + "?response_type=code&client_id=" + encode(md.clientId) + "&redirect_uri="
				+ encode(md.redirectEndpoint) + "&scope=" + encode(md.scope);
	}

	/**
	 * Exchanges the authorization code, when one is set, or else the refresh token, for new
	 * tokens; returns the members of the JSON answer as strings.
	 */
	public static Map<String, String> getNewToken(OAuth2Metadata md) throws IOException {
		StringBuilder form = new StringBuilder();
		if (md.code != null) {
			form.append("grant_type=authorization_code&code=").append(encode(md.code)).append("&redirect_uri=")
					.append(encode(md.redirectEndpoint));
		} else {
			form.append("grant_type=refresh_token&refresh_token=").append(encode(md.refreshToken));
		}
		if (md.clientId != null)
			form.append("&client_id=").append(encode(md.clientId));
		if (md.clientSecret != null)
			form.append("&client_secret=").append(encode(md.clientSecret));

		HttpURLConnection conn = (HttpURLConnection) new URL(md.tokenEndpoint).openConnection();
		if (md.connectionTimeout > 0)
			conn.setConnectTimeout(md.connectionTimeout);
		if (md.readTimeout > 0)
			conn.setReadTimeout(md.readTimeout);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setRequestProperty("Accept", "application/json");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		int status = conn.getResponseCode();
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		if (status >= 400)
			throw new IOException("Token endpoint answered HTTP " + status + ": " + body);

		Map<String, String> ret = new HashMap<String, String>();
		JsonObject json = JsonParser.parseString(body).getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
			JsonElement value = entry.getValue();
			ret.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
		}
		return ret;
	}

	/**
	 * The access token while it is set and not known to be expired; otherwise a new one from the
	 * refresh token, kept in the metadata with its expiry.
	 */
	public static String getToken(OAuth2Metadata md) throws IOException {
		if (md.accessToken != null && !md.accessToken.isEmpty()
				&& (md.accessTokenExpiry == 0 || System.currentTimeMillis() < md.accessTokenExpiry))
			return md.accessToken;
		if (md.refreshToken == null || md.refreshToken.isEmpty())
			throw new IOException("No valid access token and no refresh token");
		Map<String, String> ret = getNewToken(md);
		md.accessToken = ret.get("access_token");
		String expiresIn = ret.get("expires_in");
		md.accessTokenExpiry = expiresIn == null ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		return md.accessToken;
	}
}
