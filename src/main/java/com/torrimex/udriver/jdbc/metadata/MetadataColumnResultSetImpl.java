/*
 * Defines the columns of the getColumns result as enum constants, and names() turns them in
 * declaration order into the names the in-memory base class stores, so each constant's ordinal is
 * its slot in every row.
 */
package com.torrimex.udriver.jdbc.metadata;

/**
 * The result set of DatabaseMetaData.getColumns, with its 24 columns in JDBC order.
 */
public class MetadataColumnResultSetImpl extends MetadataResultSetImpl {

	public enum MetadataColumnName {
		TABLE_CAT, TABLE_SCHEM, TABLE_NAME, COLUMN_NAME, DATA_TYPE, TYPE_NAME, COLUMN_SIZE, BUFFER_LENGTH,
		DECIMAL_DIGITS, NUM_PREC_RADIX, NULLABLE, REMARKS, COLUMN_DEF, SQL_DATA_TYPE, SQL_DATETIME_SUB,
		CHAR_OCTET_LENGTH, ORDINAL_POSITION, IS_NULLABLE, SCOPE_CATALOG, SCOPE_SCHEMA, SCOPE_TABLE,
		SOURCE_DATA_TYPE, IS_AUTOINCREMENT, IS_GENERATEDCOLUMN
	}

	public MetadataColumnResultSetImpl() {
		super(names(MetadataColumnName.values()));
	}

	static String[] names(Enum<?>[] values) {
		String[] names = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			names[i] = values[i].name();
		}
		return names;
	}
}
