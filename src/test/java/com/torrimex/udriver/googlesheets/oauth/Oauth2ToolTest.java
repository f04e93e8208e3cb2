/*
 * Runs Oauth2Tool.main end to end against a GoogleStandIn server. It first gets an authorization
 * code by requesting the consent URL without following the redirect. It then replaces System.in
 * with the client id, the secret, a line holding 1 and the code, and captures System.out. Finally
 * it checks the printed consent URL, the tokens under their bundle headings and the printed JDBC
 * URLs, opening a connection with the first of them. The finally block restores both JVM-wide
 * streams and stops the server whatever fails.
 */
package com.torrimex.udriver.googlesheets.oauth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrimex.udriver.googlesheets.StandInTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.GoogleStandIn;

class Oauth2ToolTest {

	@Test
	void printsTokensAndJdbcUrlsThatConnect() throws Exception {
		GoogleStandIn standIn = StandInTest.startStandIn();
		InputStream in = System.in;
		PrintStream out = System.out;
		try {
			String auth = System.getProperty("google.accounts.url") + "/o/oauth2/auth?response_type=code&client_id="
					+ StandInTest.CLIENT + "&redirect_uri=http%3A%2F%2Flocalhost%3A1&scope=s";
			HttpURLConnection consent = (HttpURLConnection) new URL(auth).openConnection();
			consent.setInstanceFollowRedirects(false);
			// With redirects off, the Location header stays readable. The greedy pattern keeps
			// everything after its last "code=".
			String code = consent.getHeaderField("Location").replaceFirst(".*code=", "");

			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setIn(new ByteArrayInputStream((StandInTest.CLIENT + "\ndemo-secret\n1\n" + code + "\n").getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			Oauth2Tool.main(new String[0]);
			List<String> lines = printed.toString(StandardCharsets.UTF_8).lines().toList();

			// The printed consent URL equals the one requested except for the scope, which the
			// tool replaces with its own two encoded scopes.
			assertTrue(lines.contains(auth.replace("scope=s", "scope=https%3A%2F%2Fspreadsheets.google.com%2Ffeeds%2F+https%3A%2F%2Fwww.googleapis.com%2Fauth%2Fdrive.readonly")), lines.toString());
			String access = lines.get(lines.indexOf(Messages.getString("Oauth2Tool.8")) + 1);
			// Each token is printed on the line after its heading.
			String refresh = lines.get(lines.indexOf(Messages.getString("Oauth2Tool.9")) + 1);
			assertTrue(access.startsWith("a-") && refresh.startsWith("r-"), access + " " + refresh);
			List<String> urls = lines.stream().filter(l -> l.startsWith("jdbc:")).toList();
			// The second jdbc: line carries the access token. The first line is the one used to
			// connect below, and its form is not checked.
			assertEquals("jdbc:drarara:google:spreadsheet?oauth2AccessToken=" + access, urls.get(1));
			try (Connection conn = DriverManager.getConnection(urls.get(0))) {
				ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM \"" + StandInTest.ID + "\".\"People\"");
				assertTrue(rs.next());
				assertEquals("Alice", rs.getString("Name"));
			}
		} finally {
			System.setIn(in);
			System.setOut(out);
			standIn.stop();
		}
	}
}
