/*
 * Plain holder of one result column's description: name, alias, type and display size are fixed at
 * construction, while table, catalog and position are filled in later through setters.
 */
package com.torrimex.jdbc.common;

/**
 * One column of a query result: its name, alias, SQL type and display size, the table and catalog
 * it comes from, and its position.
 */
public class ColumnMetaData {

	private String columnName;
	private String alias;
	private int columnType;
	private int displaySize;
	/**
	 * tableName, catalogName and position stay null, null and 0 until their setters are called.
	 */
	private String tableName;
	private String catalogName;
	private int position;

	/**
	 * A bare name means a VARCHAR column with no alias.
	 */
	public ColumnMetaData(String columnName) {
		this(columnName, null, java.sql.Types.VARCHAR);
	}

	/**
	 * Display size defaults to 0.
	 */
	public ColumnMetaData(String columnName, String alias, int columnType) {
		this(columnName, alias, columnType, 0);
	}

	public ColumnMetaData(String columnName, String alias, int columnType, int displaySize) {
		this.columnName = columnName;
		this.alias = alias;
		this.columnType = columnType;
		this.displaySize = displaySize;
	}

	public String getColumnName() {
		return columnName;
	}

	public int getColumnType() {
		return columnType;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getCatalogName() {
		return catalogName;
	}

	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
