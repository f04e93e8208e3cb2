package com.torrimex.udriver.jdbc;

import com.torrimex.udriver.jdbc.tools.JdbcReaderUtil;

import java.io.Reader;
import java.sql.SQLException;

/**
 * Used to implement methods missing from prepared statements
 */
public abstract class AbstractUDriverPreparedStatement extends PreparedStatementImpl {

	/**
	 * Falls back to setString, so national character strings get no separate handling.
	 */
	@Override
	public void setNString(final int parameterIndex, final String x) throws SQLException {
		// Sent as a normal String
		setString(parameterIndex, x);
	}

	/**
	 * Reads the whole reader into a String and calls
	 * {@link #setString(int, String)}
	 */
	@Override
	public void setCharacterStream(final int parameterIndex, final Reader reader) throws SQLException {
		// The reader is consumed fully into memory before binding, so very large streams are held
		// as one String.
		setString(parameterIndex, JdbcReaderUtil.readFully(reader));
	}

	/**
	 * Reads the whole reader into a String and calls
	 * {@link #setNString(int, String)}
	 */
	@Override
	public void setNCharacterStream(final int parameterIndex, final Reader reader) throws SQLException {
		setNString(parameterIndex, JdbcReaderUtil.readFully(reader));
	}

	/**
	 * If x is null, then setNull is called
	 */
	@Override
	public void setObject(final int parameterIndex, final Object x, final int targetSqlType) throws SQLException {
		// A null value is bound with setNull and the given SQL type, because the two-argument
		// setObject has no type to use for null.
		if (x == null) {
			setNull(parameterIndex, targetSqlType);
		} else {
			setObject(parameterIndex, x);
		}
	}
}
