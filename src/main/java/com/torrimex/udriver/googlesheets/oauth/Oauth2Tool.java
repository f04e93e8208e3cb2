/*
 * Console program that runs an OAuth2 authorization-code grant and prints the resulting access and
 * refresh tokens. A single OAuth2Metadata object is filled step by step from lines read on
 * standard input: client id, client secret, scope choice, then the code the user pastes back after
 * visiting the printed authorization URL. The steps must run in this order, because the URL is
 * built from the filled metadata before the code exists, and OAuth2.getNewToken needs that code to
 * exchange it. For scope choice 1, it also prints JDBC URL strings that carry the tokens, the
 * client id and the encrypted client secret.
 */
package com.torrimex.udriver.googlesheets.oauth;

import com.drarara.xdi.base.core.auth.OAuth2;
import com.drarara.xdi.base.core.auth.OAuth2Metadata;
import com.torrimex.udriver.googlesheets.security.EncryptDecrypt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Generates an Oauth2 Refresh Token for UDriver. Can Generate both access to
 * GoogleSheets, as well as the drive API.
 */
public class Oauth2Tool {

	public static void main(String[] args) throws Exception {

		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

		final OAuth2Metadata oauth2 = new OAuth2Metadata();
		// The google.accounts.url system property replaces the default base, and both the auth and
		// the token endpoints are appended to it.
		final String accounts = System.getProperty("google.accounts.url", "https://accounts.google.com"); //$NON-NLS-1$ //$NON-NLS-2$
		oauth2.authEndpoint = accounts + "/o/oauth2/auth"; //$NON-NLS-1$
		oauth2.tokenEndpoint = accounts + "/o/oauth2/token"; //$NON-NLS-1$
		oauth2.redirectEndpoint = "http://localhost:1"; //$NON-NLS-1$

		// Get data
		System.out.println(Messages.getString("Oauth2Tool.0")); //$NON-NLS-1$
		oauth2.clientId = in.readLine();
		System.out.println();

		System.out.println(Messages.getString("Oauth2Tool.1")); //$NON-NLS-1$
		oauth2.clientSecret = in.readLine();
		System.out.println();

		System.out.println(Messages.getString("Oauth2Tool.2")); //$NON-NLS-1$
		// Non-numeric input makes Integer.valueOf throw NumberFormatException, which ends the
		// program before the range check below.
		final int scopeType = Integer.valueOf(in.readLine());
		System.out.println();
		if (scopeType != 1 && scopeType != 2) {
			System.out.println(Messages.getString("Oauth2Tool.3")); //$NON-NLS-1$
			System.exit(1);
		}
		if (scopeType == 1) {
			oauth2.scope = "https://spreadsheets.google.com/feeds/ https://www.googleapis.com/auth/drive.readonly"; //$NON-NLS-1$
		} else {
			System.out.println(Messages.getString("Oauth2Tool.4")); //$NON-NLS-1$
			// Choice 2 uses the typed line verbatim as the scope.
			oauth2.scope = in.readLine();
			System.out.println();
		}

		// Get authorization code
		final String url = OAuth2.getAuthEndPointUrl(oauth2);

		System.out.println(Messages.getString("Oauth2Tool.5")); //$NON-NLS-1$
		System.out.println(url);
		System.out.println();

		System.out.print(Messages.getString("Oauth2Tool.6")); //$NON-NLS-1$
		oauth2.code = in.readLine();
		System.out.println();

		// Exchange token
		System.out.println(Messages.getString("Oauth2Tool.7")); //$NON-NLS-1$
		final Map<String, String> ret = OAuth2.getNewToken(oauth2);
		System.out.println();

		System.out.println(Messages.getString("Oauth2Tool.8")); //$NON-NLS-1$
		// If the response lacks a key, Map.get gives null, and null is printed.
		oauth2.accessToken = ret.get("access_token"); //$NON-NLS-1$
		System.out.println(oauth2.accessToken);
		System.out.println();

		System.out.println(Messages.getString("Oauth2Tool.9")); //$NON-NLS-1$
		oauth2.refreshToken = ret.get("refresh_token"); //$NON-NLS-1$
		System.out.println(oauth2.refreshToken);
		System.out.println();

		if (scopeType == 1) {
			System.out.println(Messages.getString("Oauth2Tool.10")); //$NON-NLS-1$

			System.out.println(Messages.getString("Oauth2Tool.11")); //$NON-NLS-1$
			System.out.println(Messages.getString("Oauth2Tool.12")); //$NON-NLS-1$
			final String encrypt = EncryptDecrypt.encrypt(oauth2.clientSecret);
			// Only the encrypted secret is URL-encoded; the refresh token and client id go into
			// the query string unchanged.
			System.out.println(String.format("jdbc:drarara:google:spreadsheet?oauth2RefreshToken=%s&oauth2ClientId=%s&oauth2EncryptedClientSecret=%s", oauth2.refreshToken, oauth2.clientId, URLEncoder.encode(encrypt, "UTF-8"))); //$NON-NLS-1$ //$NON-NLS-2$
			System.out.println(Messages.getString("Oauth2Tool.13")); //$NON-NLS-1$
			System.out.println(String.format("jdbc:drarara:google:spreadsheet?oauth2AccessToken=%s", oauth2.accessToken)); //$NON-NLS-1$
		}
	}
}
