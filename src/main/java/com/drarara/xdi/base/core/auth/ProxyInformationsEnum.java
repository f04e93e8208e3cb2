/*
 * Names the four proxy settings: host, port, username and password.
 */
package com.drarara.xdi.base.core.auth;

public enum ProxyInformationsEnum {
	host,
	port,
	username,
	password
}
