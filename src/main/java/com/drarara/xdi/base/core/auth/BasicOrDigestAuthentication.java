/*
 * Answers a server challenge with either a Basic or a Digest Authorization value. Each call parses
 * the challenge with HeaderParser. For Digest it computes HA1 from user, realm and password and
 * HA2 from method and URL path, storing both in fields. It then hashes them with the nonce, nonce
 * count and client nonce into the response. The client nonce, its use count and the chosen
 * algorithm are instance state that carries over between calls; the qop flag is set from each
 * challenge.
 */
package com.drarara.xdi.base.core.auth;

import jakarta.xml.bind.DatatypeConverter;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Implements the Basic or Digest Authentication scheme.
 *
 *
 */
public class BasicOrDigestAuthentication extends AuthenticationInfo {
	private String userName;
	private String pwd;
	private String httpMethod;
	private String urlPath;
	private String algorithm;
	private boolean authQop = false;
	private String cNonce;// Client nonce
	private int nonceCount = 0;// count of requests using same cnonce

	private final static int cnoncelen = 40;/* number of characters in client nonce */

	/**
	 * zeroPad is indexed by the length of the hex nonce count, so the padded result is always
	 * eight characters.
	 */
	private static final String[] zeroPad = { "00000000", "0000000", "000000", "00000", "0000", "000", "00", "0" };

	private static final char[] charArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f', };

	private String ha1;
	private String ha2;

	private HeaderParser headerParser;
	private static Random random = new SecureRandom();

	/**
	 * Constructor.
	 *
	 * @param userName
	 * @param pwd
	 */
	public BasicOrDigestAuthentication(String userName, String pwd, String httpMethod, URL url) {
		this.userName = userName;
		this.pwd = pwd;
		this.httpMethod = httpMethod;
		// getFile keeps the query, so a URL with path /a/b and query x=1 gives /a/b?x=1. That
		// string is hashed into HA2 and sent as the uri.
		this.urlPath = url.getFile();
	}

	@Override
	public String getAuthenticationHeaderValue(String serverAuthenticationHeader) throws Exception {

		// HeaderParser accepts null, so parsing before the null check is harmless. The parser is
		// kept in a field because computeHa1, computeHa2 and the header builder read realm, nonce,
		// algorithm, qop and opaque from it.
		headerParser = new HeaderParser(serverAuthenticationHeader);

		// no server challenge yet, or the server asks for Basic
		if (serverAuthenticationHeader == null || "Basic".equalsIgnoreCase(headerParser.getScheme())) {
			// Basic is sent both before any challenge and when the server's scheme is Basic,
			// compared ignoring case.
			String encoded = DatatypeConverter
					.printBase64Binary((userName + ":" + pwd).getBytes(StandardCharsets.UTF_8));
			return "Basic " + encoded;
		}

		// computeHa2 must run before the qop branches below because it sets authQop.
		computeHa1();
		computeHa2(this.httpMethod, this.urlPath);
		String response = null;
		String ncstring = null;
		String cnonce = null;

		// Build the real header
		cnonce = getCNonce();
		if (this.authQop) {
			// The nonce count is lowercase hex padded to eight digits. A count of 1 becomes "1",
			// whose length 1 selects seven zeros, giving "00000001".
			ncstring = Integer.toHexString(nonceCount).toLowerCase();
			int len = ncstring.length();
			if (len < 8) {
				ncstring = zeroPad[len] + ncstring;
			}
			// Each request with the same client nonce sends the next count.
			nonceCount++;
			response = md5(ha1 + ":" + headerParser.getParameter("nonce") + ":" + ncstring + ":" + cnonce + ":auth:"
					+ ha2);
		} else {
			response = md5(ha1 + ":" + headerParser.getParameter("nonce") + ":" + ha2);
		}

		String ncfield = "\"";
		if (this.authQop) {
			ncfield = "\", nc=" + ncstring;
		}

		// Each appended piece starts by closing the previous quoted value. That is why ncfield and
		// the optional fields begin with a quote and the last step adds a single closing quote.
		String value = headerParser.getScheme() + " username=\"" + userName + "\", realm=\""
				+ headerParser.getParameter("realm") + "\", nonce=\"" + headerParser.getParameter("nonce") + ncfield
				+ ", uri=\"" + urlPath + "\", response=\"" + response + "\", algorithm=\"" + algorithm;
		String opaque = headerParser.getParameter("opaque");
		if (opaque != null) {
			value += "\", opaque=\"" + opaque;
		}
		// The cnonce sent here is the instance field filled by getCNonce.
		if (cNonce != null) {
			value += "\", cnonce=\"" + cNonce;
		}
		if (this.authQop) {
			value += "\", qop=\"auth";
		}
		value = value + "\"";
		return value;

	}

	private void computeHa1() throws Exception {
		algorithm = headerParser.getParameter("algorithm");
		if (algorithm == null || algorithm.isEmpty() || algorithm.equalsIgnoreCase("md5")) {
			// default is: algorithm = "MD5";
			algorithm = "md5";
			ha1 = md5(userName + ":" + headerParser.getParameter("realm") + ":" + pwd);

		} else if (algorithm.equalsIgnoreCase("md5-sess")) {
			// For md5-sess, the plain user:realm:password hash is hashed again with the nonce and
			// the client nonce. Only these two algorithm cases assign ha1.
			ha1 = md5(md5(userName + ":" + headerParser.getParameter("realm") + ":" + pwd) + ":"
					+ headerParser.getParameter("nonce") + ":" + getCNonce());
		}

	}

	private void computeHa2(String httpMethod, String urlPath) throws Exception {
		// set the QOP value
		String qop = headerParser.getParameter("qop");
		// qop=auth is answered when the server offers "auth", alone or in a comma-separated list;
		// with no qop offered, the answer carries none.
		this.authQop = false;
		for (String offered : qop == null ? new String[0] : qop.split(",")) {
			if (offered.trim().equalsIgnoreCase("auth")) {
				this.authQop = true;
			}
		}
		ha2 = md5(httpMethod + ":" + urlPath);
	}

	/**
	 * Private method that apply MD5 hash algorithm.
	 *
	 * @param toEncode
	 * @return the hexadecimal string after applying the MD5 to String toEncode.
	 * @throws Exception
	 */
	private String md5(String toEncode) throws Exception {
		byte[] bytesOfMessage = toEncode.getBytes(StandardCharsets.UTF_8);
		// thedigest is the 16 bytes long result.
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] thedigest = md.digest(bytesOfMessage);

		// Building rhe hexadecimal String representation.

		StringBuilder res = new StringBuilder(thedigest.length * 2);
		int hashchar;
		for (int i = 0; i < thedigest.length; i++) {
			// The mask is needed because the byte is sign-extended to int before shifting. For
			// byte 0xAB the two steps give 'a' and then 'b'.
			hashchar = ((thedigest[i] >>> 4) & 0xf);
			res.append(charArray[hashchar]);
			hashchar = (thedigest[i] & 0xf);
			res.append(charArray[hashchar]);
		}

		return res.toString();

	}

	/**
	 * Get the Cnonce.
	 *
	 */
	private synchronized String getCNonce() {
		// A new client nonce is made when none exists yet (count 0) or once the count reaches 5.
		// Otherwise the current one is reused.
		if (nonceCount < 1 || nonceCount >= 5) {
			setNewCnonce();
		}
		return cNonce;
	}

	/**
	 * Set the Cnonce.
	 *
	 */
	private synchronized void setNewCnonce() {
		byte[] bb = new byte[cnoncelen / 2];
		char[] cc = new char[cnoncelen];
		random.nextBytes(bb);

		for (int i = 0; i < cnoncelen / 2; i++) {
			// encode each random byte as two letters from 'A' to 'P'
			int x = bb[i] + 128;
			cc[i * 2] = (char) ('A' + x / 16);
			cc[i * 2 + 1] = (char) ('A' + x % 16);
		}
		cNonce = new String(cc, 0, cnoncelen);
		// Setting the count to 1 keeps the next getCNonce call from replacing this nonce.
		nonceCount = 1;

	}
}
