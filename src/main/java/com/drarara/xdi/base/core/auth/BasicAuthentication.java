/*
 * Builds a Basic Authorization value: the UTF-8 bytes of the user name, a colon and the password,
 * Base64-encoded and prefixed with "Basic ".
 */
package com.drarara.xdi.base.core.auth;

import jakarta.xml.bind.DatatypeConverter;

/**
 * Implements the Basic Authentication scheme.
 *
 *
 */
public class BasicAuthentication extends AuthenticationInfo {
	private String userName;
	private String pwd;

	/**
	 * Constructor.
	 *
	 * @param userName
	 * @param pwd
	 */
	public BasicAuthentication(String userName, String pwd) {
		this.userName = userName;
		this.pwd = pwd;
		// Without this, string concatenation would encode the text "null" as the password.
		if (pwd == null) {
			this.pwd = "";
		}
	}

	@Override
	public String getAuthenticationHeaderValue(String serverAuthenticationHeader) throws Exception {
		String encoded = DatatypeConverter.printBase64Binary((userName + ":" + pwd).getBytes("UTF-8"));
		return "Basic " + encoded;
	}

}
