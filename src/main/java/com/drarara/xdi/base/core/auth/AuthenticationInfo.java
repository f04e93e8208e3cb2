package com.drarara.xdi.base.core.auth;

/**
 * Class used to encode the Authentication information into the HTTP header to
 * be sent to the server .
 *
 */
public abstract class AuthenticationInfo {

	/**
	 * Write here the information to be added in the authentication header.
	 *
	 * @param lastAuthStr
	 *            containing information on the last authentication header that
	 *            was handled by the Authentication Manager. It can be useful to
	 *            decide what the new authentication string to be returned.
	 * @return the authentication information to be added in the new request
	 * @throws Exception
	 */
	public abstract String getAuthenticationHeaderValue(String lastAuthStr) throws Exception;

}
