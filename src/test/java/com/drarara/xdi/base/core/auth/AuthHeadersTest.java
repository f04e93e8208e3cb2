/*
 * Checks the Authorization header values built by the Basic, combined Basic-or-Digest and OAuth
 * classes. Each expected value is recomputed independently with JDK MD5, Base64 and HMAC, and each
 * produced header is read back through HeaderParser's scheme and parameters. The digest test calls
 * one authentication object several times in a row, so it also checks the state carried between
 * calls: the client nonce and the nonce count.
 */
package com.drarara.xdi.base.core.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigInteger;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class AuthHeadersTest {

	/**
	 * The %032x format pads to 32 lowercase hex digits because BigInteger drops leading zeros; a
	 * digest starting with byte 0x0a would otherwise print only 31 digits.
	 */
	private static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}

	/**
	 * URLEncoder writes a space as '+', and this turns it into %20. A '+' in the input has already
	 * become %2B, so the replace never touches it.
	 */
	private static String enc(String s) {
		return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	@Test
	void basic() throws Exception {
		assertEquals("Basic QWxhZGRpbjpvcGVuIHNlc2FtZQ==", new BasicAuthentication("Aladdin", "open sesame").getAuthenticationHeaderValue(null));
		// A null password still yields a Basic header rather than an exception.
		assertEquals("Basic dXNlcjo=", new BasicAuthentication("user", null).getAuthenticationHeaderValue(null));
	}

	@Test
	void basicOrDigest() throws Exception {
		BasicOrDigestAuthentication auth = new BasicOrDigestAuthentication("Mufasa", "Circle Of Life", "GET", new URL("http://host/dir/index.html"));
		String basic = "Basic " + Base64.getEncoder().encodeToString("Mufasa:Circle Of Life".getBytes(StandardCharsets.UTF_8));
		assertEquals(basic, auth.getAuthenticationHeaderValue(null));
		// The combined class answers Basic both with no challenge and with a challenge whose
		// scheme is not Digest, even when that scheme is lowercase.
		assertEquals(basic, auth.getAuthenticationHeaderValue("basic realm=\"r\""));

		String challenge = "Digest realm=\"testrealm@host.com\", qop=\"auth\", nonce=\"dcd98b7102dd2f0e8b11d0f600bfb0c093\", opaque=\"5ccc069c403ebaf9f0171e9517f40e41\"";
		HeaderParser first = new HeaderParser(auth.getAuthenticationHeaderValue(challenge));
		assertEquals("Digest", first.getScheme());
		assertEquals("Mufasa", first.getParameter("username"));
		assertEquals("testrealm@host.com", first.getParameter("realm"));
		assertEquals("dcd98b7102dd2f0e8b11d0f600bfb0c093", first.getParameter("nonce"));
		// uri carries only the path of the URL given to the constructor.
		assertEquals("/dir/index.html", first.getParameter("uri"));
		assertEquals("5ccc069c403ebaf9f0171e9517f40e41", first.getParameter("opaque"));
		assertEquals("auth", first.getParameter("qop"));
		assertEquals("00000001", first.getParameter("nc"));
		// These two values are HA1 = MD5(user:realm:password) and HA2 = MD5(method:uri). With
		// qop=auth the response is MD5(HA1:nonce:nc:cnonce:qop:HA2), and cnonce is read back from
		// the header because the client makes it.
		String ha1 = md5("Mufasa:testrealm@host.com:Circle Of Life");
		String ha2 = md5("GET:/dir/index.html");
		assertEquals(md5(ha1 + ":dcd98b7102dd2f0e8b11d0f600bfb0c093:00000001:" + first.getParameter("cnonce") + ":auth:" + ha2),
				first.getParameter("response"));

		// The same client nonce is used again with the next count.
		HeaderParser second = new HeaderParser(auth.getAuthenticationHeaderValue(challenge));
		assertEquals(first.getParameter("cnonce"), second.getParameter("cnonce"));
		assertEquals("00000002", second.getParameter("nc"));
		// The response differs because nc is part of the hashed string, even though cnonce is
		// reused.
		assertNotEquals(first.getParameter("response"), second.getParameter("response"));

		// A qop list, and a comma inside the quoted realm.
		HeaderParser listed = new HeaderParser(auth.getAuthenticationHeaderValue("Digest realm=\"Example, Inc.\", qop=\"auth-int,auth\", nonce=\"n1\""));
		assertEquals("auth", listed.getParameter("qop"));
		// The realm is hashed with its comma, which shows the parser splits only outside quotes.
		// nc and cnonce are read back from the header, so this check holds at whatever count the
		// object has reached.
		assertEquals(md5(md5("Mufasa:Example, Inc.:Circle Of Life") + ":n1:" + listed.getParameter("nc") + ":" + listed.getParameter("cnonce") + ":auth:" + ha2),
				listed.getParameter("response"));
		// No qop offered after one was: the answer has none.
		HeaderParser plain = new HeaderParser(auth.getAuthenticationHeaderValue("Digest realm=\"r\", nonce=\"n2\""));
		assertNull(plain.getParameter("qop"));
		assertNull(plain.getParameter("nc"));
		// Without qop, the response shrinks to MD5(HA1:nonce:HA2), with no nc or cnonce.
		assertEquals(md5(md5("Mufasa:r:Circle Of Life") + ":n2:" + ha2), plain.getParameter("response"));
		// A parser given a new header keeps nothing of the old one.
		plain.setData("Basic realm=\"s\"");
		assertNull(plain.getParameter("nonce"));
	}

	@Test
	void oauth1SignatureChecksOut() throws Exception {
		// A flag with no '=' is signed with an empty value, and a trailing '&' adds nothing.
		for (String flag : new String[] { "", "&flag&" }) {
			URL url = new URL("http://api.example.com/photos?size=original&file=vacation.jpg" + flag);
			HeaderParser header = new HeaderParser(
					new OAuthAuthentication(url, "GET", "dpf43f3p2l4k3l03", "kd94hf93k423kf44", "HMAC-SHA1", "nnpp935s01sl7vtp", "pfkkdhi9sl3r4s00")
							.getAuthenticationHeaderValue(null));
			assertEquals("OAuth", header.getScheme());
			assertEquals("dpf43f3p2l4k3l03", header.getParameter("oauth_consumer_key"));
			assertEquals("nnpp935s01sl7vtp", header.getParameter("oauth_token"));
			assertEquals("HMAC-SHA1", header.getParameter("oauth_signature_method"));
			// oauth_version 1.0 appears in the header although the constructor takes no version.
			assertEquals("1.0", header.getParameter("oauth_version"));

			// The parameter string holds the query parameters and the oauth_ parameters, sorted by
			// name and joined with '&', without oauth_signature itself. Nonce and timestamp are
			// read back because the client generates them, and in the second pass the bare flag
			// appears as "flag=".
			String parameters = "file=vacation.jpg&" + (flag.isEmpty() ? "" : "flag=&") + "oauth_consumer_key=dpf43f3p2l4k3l03&oauth_nonce=" + header.getParameter("oauth_nonce")
					+ "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + header.getParameter("oauth_timestamp")
					+ "&oauth_token=nnpp935s01sl7vtp&oauth_version=1.0&size=original";
			// The base string joins the method, the encoded URL without its query, and the encoded
			// parameter string with '&'. Encoding the parameter string again turns its inner '&'
			// and '=' into %26 and %3D.
			String base = "GET&" + enc("http://api.example.com/photos") + "&" + enc(parameters);
			Mac mac = Mac.getInstance("HmacSHA1");
			// The HMAC key is the fourth and seventh constructor arguments joined by '&'.
			mac.init(new SecretKeySpec("kd94hf93k423kf44&pfkkdhi9sl3r4s00".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			// The header carries the signature percent-encoded, so it is decoded before being
			// compared with the Base64 HMAC.
			assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))),
					URLDecoder.decode(header.getParameter("oauth_signature"), StandardCharsets.UTF_8));
		}
	}
}
