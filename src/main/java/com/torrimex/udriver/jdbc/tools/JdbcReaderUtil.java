package com.torrimex.udriver.jdbc.tools;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

/**
 * Reads character streams given to JDBC setters.
 */
public class JdbcReaderUtil {

	private JdbcReaderUtil() {
	}

	/**
	 * Reads the reader to its end and returns the whole text.
	 */
	public static String readFully(Reader reader) throws SQLException {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[8192];
		try {
			int n;
			while ((n = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, n);
			}
		} catch (IOException e) {
			throw new SQLException(e);
		}
		return sb.toString();
	}
}
