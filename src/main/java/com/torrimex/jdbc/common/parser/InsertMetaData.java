/*
 * Captures an INSERT's target table and its listed column names once, at construction, each name
 * stripped of quotes and brackets by TableMetaData.unquote.
 */
package com.torrimex.jdbc.common.parser;

import com.torrimex.jdbc.common.TableMetaData;

import java.util.ArrayList;
import java.util.List;

import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.insert.Insert;

/**
 * The table of an INSERT and the columns it lists, in order, without quotes or brackets.
 */
public class InsertMetaData {

	private final TableMetaData tableMetaData;
	private final List<String> columnNames = new ArrayList<>();

	public InsertMetaData(Insert insert) {
		tableMetaData = TableMetaData.toTableMetaData(insert.getTable());
		// With no column list the list stays empty, never null.
		if (insert.getColumns() != null) {
			for (Object column : insert.getColumns()) {
				columnNames.add(TableMetaData.unquote(((Column) column).getColumnName()));
			}
		}
	}

	public TableMetaData getTableMetaData() {
		return tableMetaData;
	}

	/**
	 * Returns the internal list itself.
	 */
	public List<String> getColumnNames() {
		return columnNames;
	}
}
