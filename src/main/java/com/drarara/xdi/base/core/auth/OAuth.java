/*
 * Signs OAuth 1 requests with HMAC-SHA1 and returns the Authorization header value. generateHeader
 * collects the protocol parameters from the metadata plus a fresh nonce and timestamp. It merges
 * them with request and query-string parameters into one sorted, percent-encoded string. It then
 * signs the method, the base URL and that string with the consumer and token secrets. The header
 * lists only the protocol parameters and the signature.
 */
package com.drarara.xdi.base.core.auth;

import jakarta.xml.bind.DatatypeConverter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;

public class OAuth {

	private OAuth() {
	}

	private static String encode(String decode) throws UnsupportedEncodingException {

		// URLEncoder writes spaces as '+', which is turned into %20, so "a b" becomes "a%20b".
		return URLEncoder.encode(decode, "UTF-8").replace("+", "%20");

	}

	public static String generateHeader(String surl, String httpMethod, OAuthMetadata md,
			Map<String, String> parameters) throws UnsupportedEncodingException {
		Map<String, String> tmpParameters = new TreeMap<String, String>();
		String signature = "";
		String encodedSignature = "";

		Map<String, String> urlParameters = new HashMap<String, String>();
		// Query pairs are split off the URL, which is then signed without them. A pair with no '='
		// has an empty value, and an empty pair, as after a trailing '&', is skipped.
		if (surl.contains("?")) {
			String surlTemp = surl.substring(surl.indexOf("?") + 1);
			surl = surl.substring(0, surl.indexOf("?"));
			boolean morePairs = true;
			while (morePairs) {
				if (surlTemp.contains("&")) {
					String param = surlTemp.substring(0, surlTemp.indexOf("&"));
					surlTemp = surlTemp.substring(surlTemp.indexOf("&") + 1);
					if (!param.isEmpty())
						urlParameters.put(param.split("=", 2)[0], param.contains("=") ? param.substring(param.indexOf("=") + 1) : "");
				} else {
					String param = surlTemp;
					if (!param.isEmpty())
						urlParameters.put(param.split("=", 2)[0], param.contains("=") ? param.substring(param.indexOf("=") + 1) : "");
					morePairs = false;
				}
			}
		}
		// This sorted map later becomes the header. It holds only the metadata parameters, nonce,
		// timestamp and signature, not the extra request parameters.
		Map<String, String> map = new TreeMap<String, String>(md.getParameters());
		map.put("oauth_nonce", generateNonce()); // generate a nonce
		map.put("oauth_timestamp", timestamp()); // timestamp henceforth used
		tmpParameters.putAll(map); // add all the oauth values
		tmpParameters.putAll(md.getParameters());
		tmpParameters.putAll(parameters);

		// Null values become empty strings. Replacing the values of existing keys does not change
		// the TreeMap's structure, so doing it while iterating is allowed.
		for (String key : tmpParameters.keySet()) {
			String value = tmpParameters.get(key);
			if (value != null) {
				tmpParameters.put(key, encode(value));
			} else {
				tmpParameters.put(key, "");
			}
		}

		String concatParameters = "";
		// Query parameters are added after encoding, so they enter the base string exactly as
		// written in the URL. They also override entries with the same name.
		tmpParameters.putAll(urlParameters);
		int i = 0;
		for (String key : tmpParameters.keySet()) {
			String value = tmpParameters.get(key);

			if ((i++ > 0))
				concatParameters += "&";
			concatParameters += key + "=" + value;
		}

		String signature_base_string = httpMethod + "&" + encode(surl) + "&" + encode(concatParameters);
		// The signing key joins the encoded consumer secret and the encoded token secret with '&'.
		String signKey = encode(md.consumerSecret) + "&" + encode(md.tokenSecret);
		byte[] result = hashHmacSHA1(signKey, signature_base_string);
		signature = DatatypeConverter.printBase64Binary(result);
		// The Base64 signature is encoded again because '+', '/' and '=' can appear in it.
		encodedSignature = encode(signature);
		String header = "OAuth ";
		map.put("oauth_signature", encodedSignature);
		i = 0;
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Values are percent-encoded as in the base string; the signature already is.
			String paramValue = "oauth_signature".equals(entry.getKey()) || entry.getValue() == null ? entry.getValue()
					: encode(entry.getValue());
			if (i++ > 0)
				header += ", ";
			header += entry.getKey() + "=" + "\"" + paramValue + "\"";
		}
		return header;
	}

	public static String generateNonce() {
		Random gen = new SecureRandom();
		gen.setSeed(System.currentTimeMillis());
		StringBuilder nonceBuilder = new StringBuilder("");
		String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		int baseLength = base.length();

		// Draws 32 characters from the 52 ASCII letters.
		for (int i = 0; i < 32; ++i) {
			int position = gen.nextInt(baseLength);
			nonceBuilder.append(base.charAt(position));
		}

		return nonceBuilder.toString();
	}

	public static String timestamp() {
		Long time = System.currentTimeMillis();
		// Seconds since the epoch, truncated by integer division.
		return String.valueOf(time / 1000);
	}

	public static byte[] hashHmacSHA1(String signKey, String signature_base_string) {
		// getBytes here uses the platform default charset.
		SecretKeySpec keySpec = new SecretKeySpec(signKey.getBytes(), "HmacSHA1");
		byte[] result = null;
		Mac mac;
		try {
			mac = Mac.getInstance("HmacSHA1");
			mac.init(keySpec);
			result = mac.doFinal(signature_base_string.getBytes());
		} catch (NoSuchAlgorithmException | InvalidKeyException e) {
			 LogManager.getLogger(OAuth.class).warn("unexpected", e);
		}

		return result;
	}
}
