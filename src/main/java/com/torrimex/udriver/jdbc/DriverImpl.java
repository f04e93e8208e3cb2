/*
 * Holds a compiled URL pattern and a major and minor version for a driver whose connect method is
 * left to subclasses; acceptsURL tests URLs against that pattern, and the other methods return
 * fixed answers.
 */
package com.torrimex.udriver.jdbc;

import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Base JDBC driver: accepts the URLs that match a regular expression and reports its versions.
 */
public abstract class DriverImpl implements Driver {

	private final Pattern urlPattern;
	private final int majorVersion;
	private final int minorVersion;

	public DriverImpl(String urlRegexpMatcher, int majorVersion, int minorVersion) {
		this.urlPattern = Pattern.compile(urlRegexpMatcher);
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		// matches() needs the whole URL to fit the pattern, not just a substring. The null check
		// returns false where matcher(null) would throw.
		return url != null && urlPattern.matcher(url).matches();
	}

	@Override
	public int getMajorVersion() {
		return majorVersion;
	}

	@Override
	public int getMinorVersion() {
		return minorVersion;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		// Always an empty array, so no connection properties are offered.
		return new DriverPropertyInfo[0];
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
