/*
 * Keeps an ordered list of column descriptions and answers JDBC metadata queries from it, turning
 * 1-based JDBC indexes into list positions. Names, labels, tables and catalogs come from the
 * stored entries. Type, type name, class name and nullability are fixed answers given for any
 * index, and the remaining queries throw SQLFeatureNotSupportedException.
 */
package com.torrimex.udriver.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Result set metadata over a list of columns added one by one; every column is a nullable
 * VARCHAR read as a String.
 */
public class ResultSetMetaDataImpl implements ResultSetMetaData {

	/**
	 * One column of the result: its names, its table and catalog, and the zero-based index of the
	 * cell it is read from.
	 */
	public static class ColumnMetadata {
		/**
		 * Public and stored exactly as assigned, so any of these may be null. A null columnLabel
		 * makes ResultSetImpl.findColumn throw NullPointerException when it reaches that column.
		 */
		public String catalogName, tableName, columnName, columnLabel;
		/**
		 * Zero-based, unlike the 1-based index used by getColumn. This class stores it but never
		 * reads it.
		 */
		public int position;
	}

	/**
	 * The order of addColumn calls fixes each column's JDBC index: the first column added is
	 * column 1.
	 */
	private final List<ColumnMetadata> columns = new ArrayList<>();

	public void addColumn(ColumnMetadata column) {
		// Accepts duplicates and nulls without checking. With repeated labels, findColumn resolves
		// to the earliest one added.
		columns.add(column);
	}

	/**
	 * The column at a 1-based JDBC index.
	 */
	public ColumnMetadata getColumn(int column) throws SQLException {
		// With three columns, 0 and 4 are rejected, while 3 maps to list position 2.
		if (column < 1 || column > columns.size())
			throw new SQLException("Column index out of range: " + column); //$NON-NLS-1$
		return columns.get(column - 1);
	}

	@Override
	public int getColumnCount() throws SQLException {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) throws SQLException {
		return getColumn(column).columnName;
	}

	@Override
	public String getColumnLabel(int column) throws SQLException {
		return getColumn(column).columnLabel;
	}

	@Override
	public String getTableName(int column) throws SQLException {
		return getColumn(column).tableName;
	}

	@Override
	public String getCatalogName(int column) throws SQLException {
		return getColumn(column).catalogName;
	}

	@Override
	public int getColumnType(int column) throws SQLException {
		// Does not go through getColumn, so there is no range check; for example,
		// getColumnType(99) still returns VARCHAR, as do the type-name, class-name and nullability
		// answers below.
		return Types.VARCHAR;
	}

	@Override
	public String getColumnTypeName(int column) throws SQLException {
		return "VARCHAR"; //$NON-NLS-1$
	}

	@Override
	public String getColumnClassName(int column) throws SQLException {
		return String.class.getName();
	}

	@Override
	public int isNullable(int column) throws SQLException {
		// The constant comes from the ResultSetMetaData interface, so every index reports that
		// nulls are allowed.
		return columnNullable;
	}

	@Override
	public int getColumnDisplaySize(int column) throws SQLException {
		// Size, precision and scale queries throw for every index, because no lengths are stored
		// in ColumnMetadata.
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public int getPrecision(int column) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public int getScale(int column) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public String getSchemaName(int column) throws SQLException {
		// Schema names are not stored, so this query throws even though catalog and table names
		// are available.
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isAutoIncrement(int column) throws SQLException {
		// The column property flags throw here, as do the others below.
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isCaseSensitive(int column) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isCurrency(int column) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isDefinitelyWritable(int column) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isReadOnly(int column) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isSearchable(int column) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isSigned(int column) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isWritable(int column) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}
}
