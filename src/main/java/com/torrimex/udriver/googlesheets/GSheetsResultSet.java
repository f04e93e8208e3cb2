/*
 * Pages through one sheet's values for a JDBC result set. It loads fetchSize rows with each
 * values.get call and serves getString from that buffered window. nextSheetRow advances on every
 * next, so each fetch begins just after the previous window.
 */
package com.torrimex.udriver.googlesheets;

import com.google.api.services.sheets.v4.model.ValueRange;
import com.torrimex.udriver.jdbc.ResultSetImpl;
import com.torrimex.udriver.jdbc.ResultSetMetaDataImpl;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class GSheetsResultSet extends ResultSetImpl {

	/**
	 * Row 1 holds the header, so data starts at sheet row 2.
	 */
	private int nextSheetRow = 2;
	private int currentRow = -1;
	private List<List<Object>> currentBatch;
	private String spreadsheetId, sheetName;
	private GSheetsConnection conn;
	private int fetchSize = 1000;

	public GSheetsResultSet(GSheetsConnection conn, String spreadsheetId, String sheetName) {

		this.conn = conn;
		this.spreadsheetId = spreadsheetId;
		this.sheetName = sheetName;
	}

	@Override
	public boolean next() throws SQLException {

		// A new window is fetched on the first call and after the last slot of a full window. With
		// fetchSize 1000, the call after row index 999 fetches from sheet row 1002.
		if (currentBatch == null || currentRow == getFetchSize() - 1) {
			fetchNextBatch();
			currentRow = -1;
		}
		currentRow++;
		nextSheetRow++;
		// The API gives null values for an empty range, and a short last window ends the rows once
		// currentRow passes its size.
		if (currentBatch == null || currentRow >= currentBatch.size() && currentRow != getFetchSize()) {
			return false;
		}

		return !currentBatch.isEmpty();
	}

	private void fetchNextBatch() throws SQLException {

		try {
			// With nextSheetRow 2 and fetchSize 1000 the range is 'Sheet'!A2:ZZZ1001.
			ValueRange response = conn.getService().spreadsheets().values().get(spreadsheetId, "'"+sheetName + "'" + "!A" + nextSheetRow + ":ZZZ" + (nextSheetRow + getFetchSize() - 1)).execute();
			currentBatch = response.getValues();
		} catch (IOException e) {

			throw new SQLException(e);
		}
	}

	@Override
	public String getString(int columnIndex) throws SQLException {

		int position =  ((ResultSetMetaDataImpl)getMetaData()).getColumn(columnIndex).position;
		// A selected name that is not in the sheet's header has position -1.
		if (position < 0) {
			throw new SQLException(Messages.getString("GSheetsResultSet.0") + ((ResultSetMetaDataImpl)getMetaData()).getColumn(columnIndex).columnName);
		}
		List<Object> row = currentBatch.get(currentRow);
		// Trailing empty cells are not returned by the API, so a shorter row means the cell is
		// empty.
		if (position >= row.size()) {
			return null;
		}
		return (String) row.get(position);
	}
	//TODO override other getters based on the type of the returned value in the metadat
	@Override
	public int getFetchSize() throws SQLException {

		return fetchSize;
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {

		fetchSize = rows;
	}

}
