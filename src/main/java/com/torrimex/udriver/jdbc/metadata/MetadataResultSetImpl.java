/*
 * Keeps a metadata result set in memory. The constructor fixes the columns and registers matching
 * metadata. Callers then build each row with newRow() followed by addField() calls, and readers
 * walk the rows with next() and the getters. A row is an Object array indexed by the column's
 * place in the name list, and getObject reaches it through a cursor that next() moves and that
 * starts before the first row.
 */
package com.torrimex.udriver.jdbc.metadata;

import com.torrimex.udriver.jdbc.ResultSetImpl;
import com.torrimex.udriver.jdbc.ResultSetMetaDataImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Metadata result set held in memory: a fixed list of column names and rows filled one field at a
 * time.
 */
public class MetadataResultSetImpl extends ResultSetImpl {

	private final List<String> columnNames;
	private final List<Object[]> rows = new ArrayList<>();
	private int currentRow = -1;

	protected MetadataResultSetImpl(String... columnNames) {
		this.columnNames = Arrays.asList(columnNames);
		ResultSetMetaDataImpl md = new ResultSetMetaDataImpl();
		for (int i = 0; i < columnNames.length; i++) {
			ResultSetMetaDataImpl.ColumnMetadata col = new ResultSetMetaDataImpl.ColumnMetadata();
			col.columnName = columnNames[i];
			col.columnLabel = columnNames[i];
			// position is the 0-based array slot that getObject later reaches through
			// getMetaDataColumn.
			col.position = i;
			md.addColumn(col);
		}
		setMetadata(md);
	}

	/**
	 * Starts a new row whose fields are all null.
	 */
	public void newRow() {
		rows.add(new Object[columnNames.size()]);
	}

	/**
	 * Sets one field of the row started last.
	 */
	public void addField(Object value, String columnName) throws SQLException {
		// The match is exact and case-sensitive, and with a duplicated name the first slot wins.
		// The value goes into the last row, so newRow() must come first; otherwise rows.get(-1)
		// throws IndexOutOfBoundsException.
		int index = columnNames.indexOf(columnName);
		if (index < 0)
			throw new SQLException("Unknown column: " + columnName); //$NON-NLS-1$
		rows.get(rows.size() - 1)[index] = value;
	}

	@Override
	public boolean next() throws SQLException {
		// The cursor stops at rows.size(). With two rows, next() gives true, true, false, and
		// stays false after that; with no rows the first call already gives false.
		if (currentRow < rows.size())
			currentRow++;
		return currentRow < rows.size();
	}

	@Override
	public Object getObject(int columnIndex) throws SQLException {
		if (currentRow < 0 || currentRow >= rows.size())
			throw new SQLException("No current row"); //$NON-NLS-1$
		return rows.get(currentRow)[getMetaDataColumn(columnIndex)];
	}

	@Override
	public String getString(int columnIndex) throws SQLException {
		Object value = getObject(columnIndex);
		return value == null ? null : value.toString();
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		Object value = getObject(columnIndex);
		// A null field reads as 0 and a Number is truncated, so 3.9 gives 3. Text such as "12" is
		// parsed, and any other text fails with an SQLException wrapping the parse error.
		if (value == null)
			return 0;
		if (value instanceof Number)
			return ((Number) value).intValue();
		try {
			return Integer.parseInt(value.toString());
		} catch (NumberFormatException e) {
			throw new SQLException(e);
		}
	}

	@Override
	public int getInt(String columnLabel) throws SQLException {
		return getInt(findColumn(columnLabel));
	}

	private int getMetaDataColumn(int columnIndex) throws SQLException {
		return ((ResultSetMetaDataImpl) getMetaData()).getColumn(columnIndex).position;
	}
}
