package com.torrimex.jdbc.common;

import net.sf.jsqlparser.schema.Table;

/**
 * Schema and table names of one table of a statement, kept without their double quotes or square
 * brackets.
 */
public class TableMetaData {

	private String schemaName;
	private String tableName;

	/**
	 * "1Bx-9"."Sheet 1" gives schema 1Bx-9 and table Sheet 1; a table without schema has a null
	 * schema name.
	 */
	public static TableMetaData toTableMetaData(Table table) {
		TableMetaData md = new TableMetaData();
		md.schemaName = unquote(table.getSchemaName());
		md.tableName = unquote(table.getName());
		return md;
	}

	/**
	 * Drops the double quotes and square brackets that delimit a name.
	 */
	public static String unquote(String name) {
		return name == null ? null : name.replace("\"", "").replace("[", "").replace("]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
