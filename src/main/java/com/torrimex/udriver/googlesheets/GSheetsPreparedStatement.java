package com.torrimex.udriver.googlesheets;

import com.google.api.client.util.Data;
import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.model.AppendValuesResponse;
import com.google.api.services.sheets.v4.model.ValueRange;
import com.torrimex.jdbc.common.parser.InsertMetaData;
import com.torrimex.jdbc.common.parser.Parser;
import com.torrimex.udriver.jdbc.PreparedStatementImpl;
import com.torrimex.udriver.jdbc.tools.JdbcReaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Collects INSERT parameter values into rows and sends them to a single sheet in one append call
 * when executeBatch runs.
 */
public class GSheetsPreparedStatement extends PreparedStatementImpl {
	// Insert request is only done on one sheet so only 1 spreadshetId is needed
	// It is a String because we cannot get more info on this value (a number
	// will not tell us more)
	String spreadsheetId;
	// The sheet name is also used as metadata if needed
	String sheetName;
	// Array of Index
	// Here we store an array to store all the possible indicies of the table
	// This array will inform us on the mapping between the current row to
	// update and the sheet row
	private int[] columnIndices;
	// connection to use for the update
	private GSheetsConnection conn;
	// Rows waiting to be appended, and the row currently being filled
	private ArrayList<List<Object>> currentBatch;
	private List<Object> currentRow;

	/**
	 * Parses the INSERT to get the target sheet (table name) and spreadsheet (schema name), then
	 * maps every INSERT parameter position to its column index in the sheet.
	 */
	public GSheetsPreparedStatement(GSheetsConnection conn, String sql) throws SQLException {

		this.conn = conn;
		// Here we use the InsertMetaData from Torrimex to retrieve useful data
		Parser parser = new Parser(sql);
		InsertMetaData insertMD = parser.getInsertMetaData();
		sheetName = insertMD.getTableMetaData().getTableName();
		spreadsheetId = insertMD.getTableMetaData().getSchemaName(); // We consider that the schema name are the google spreadsheetId but if, for any reason, it was not the case we only need to update the spreadsheetId to match the schema Name
		
		try {
			// We use the database metadata to know the name of all columns
			GSheetsDatabaseMetaData  metadata = (GSheetsDatabaseMetaData) conn.getMetaData();
			// The sheet's column order defines the row layout sent to the API, so each row must be
			// as wide as this list.
			List<String> allColumns = metadata.getListColumns(spreadsheetId, sheetName);
			// Then we use the parser to know which columns are used in the INSERT query
			List<String> insertColumns = insertMD.getColumnNames();
			// we create an index array with the size of all columns 
			columnIndices = new int[allColumns.size()];
			// Entry i holds the sheet column for parameter i+1; a column not found in the sheet
			// gives -1, which makes setObject throw for that parameter.
			for (int i = 0; i < insertColumns.size(); i++) {
				// we retrieve the index of the allColumns array based on the content of the insertColumn List
				// So at each iteration in the for loop, we add the index of the allColumns[i]
				columnIndices[i] = allColumns.indexOf(insertColumns.get(i));
			}
		} catch (IOException e) {
			// We are forced to convert the IOException coming from the Sheet API into a SQLException as it is what is expected by JDBC standards
			throw new SQLException(e);
		}
		
		// we initialize the batch with an empty array
		currentBatch = new ArrayList<>();
		// we create the arrayList, for the first row, to store each column
		List<Object> row = new ArrayList<>(Collections.nCopies(columnIndices.length, ""));
		// then we set the list (first row) to the list to fetch in
		currentBatch.add(row);
		// we also set the current row to the newly created array
		currentRow = row;
	}

	/**
	 * Builds only the row buffer and index map, with no connection, batch or sheet; only setObject
	 * can be used on the result.
	 */
	GSheetsPreparedStatement(List<Object> currentRow, int[] columnIndices) {
		this.currentRow = currentRow;
		this.columnIndices = columnIndices;
	}

	@Override
	public void addBatch() throws SQLException {
		// Unlike JDBC, where addBatch stores the current parameters, here the row being filled is
		// already in the batch, so addBatch only opens a fresh row; that row is sent as well once
		// something is set in it.
		List<Object> row = new ArrayList<>(Collections.nCopies(columnIndices.length, ""));
		currentBatch.add(row);
		currentRow = row;
	}
	
	private String getInsertRange() {
		// The sheet name is quoted so names with spaces work; appending from A2 keeps row 1, which
		// holds the column names, out of the table search.
		return "'"+sheetName+"'!A2";
	}


	@Override
	public void clearBatch() throws SQLException {
		// After clearing, one blank row is put back so setObject always has a current row to write
		// into.
		currentBatch.clear();
		List<Object> row = new ArrayList<>(Collections.nCopies(columnIndices.length, ""));
		currentBatch.add(row);
		currentRow = row;
	}

	@Override
	public int[] executeBatch() throws SQLException {
		// We initialize the query body only with the cuurentBatch Arraylist, less the row opened by
		// the last addBatch while nothing is set in it
		List<List<Object>> rows = currentBatch.size() > 1 && currentRow.stream().allMatch(""::equals) ? currentBatch.subList(0, currentBatch.size() - 1) : currentBatch;
		ValueRange body = new ValueRange().setValues(rows);
		// USER_ENTERED makes Sheets parse values as if typed, so strings can become numbers, dates
		// or formulas.
		try {
			// we start building an append request to Google sheet
			AppendValuesResponse res = getService().spreadsheets().values().append(spreadsheetId, getInsertRange(), body).setValueInputOption("USER_ENTERED").execute();
			// once the response received we clear our array
			clearBatch();
			// we create an array with a single value as we are updating only one Range so 1 int berecause it sets only one "statement" and the result is the number of updated rows
			return new int[] { res.getUpdates().getUpdatedRows() };
		} catch (IOException e) {
			
			throw new SQLException(e);
		}
	}

	private Sheets getService() {
		// returns the Sheet service from the GSheetConnection
		return conn.getService();
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {

		// parameterIndex starts at 1 so we adjust to 0 by subtracting 1; a value the JSON layer
		// cannot encode, such as a Date or a Time, is sent as its toString text
		currentRow.set(columnIndices[parameterIndex - 1], x == null || isSerializableByJsonGenerator(x) ? x : x.toString());

	}

	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {

		setString(parameterIndex, readStream(x, StandardCharsets.US_ASCII));
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {

		setString(parameterIndex, readStream(x, StandardCharsets.US_ASCII));

	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {

		setString(parameterIndex, readStream(x, StandardCharsets.US_ASCII));

	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {

		setObject(parameterIndex, x);

	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {

		setString(parameterIndex, readStream(x, StandardCharsets.UTF_8));

	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {

		setString(parameterIndex, readStream(x, StandardCharsets.UTF_8));

	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {

		setString(parameterIndex, readStream(x, StandardCharsets.UTF_8));

	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setBlob(int parameterIndex, InputStream x) throws SQLException {

		setString(parameterIndex, readStream(x, StandardCharsets.UTF_8));
	}

	@Override
	public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {

		setString(parameterIndex, readStream(x, StandardCharsets.UTF_8));
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setNString(int parameterIndex, String value) throws SQLException {

		setObject(parameterIndex, value);
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {

		setObject(parameterIndex, x);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {

		setObject(parameterIndex, null);
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		// The two-argument setObject sends values the JSON layer cannot encode as their toString
		// text, e.g. a Date becomes its string form.
		setObject(parameterIndex, x);
	}

	/**
	 * This is simplified logic taken from Data.isSerializableByJsonGenerator,
	 * while that is not public we cannot use directly. If the actual JDBC type
	 * of the object is not serializable by the JsonGenerator then we call
	 * toString on the object anyway and set the cell to that value.
	 */
	private static boolean isSerializableByJsonGenerator(Object x) {

		// True for primitives, strings, arrays, Iterables, Maps and enums; everything else is
		// converted with toString by the caller.
		return Data.isValueOfPrimitiveType(x) || x.getClass().isArray() || x instanceof Iterable || x instanceof Map || x.getClass().isEnum();

	}

	/**
	 * A cell takes one string, so a byte stream is read to its end as text; null stays null.
	 */
	private static String readStream(InputStream x, Charset charset) throws SQLException {
		return x == null ? null : JdbcReaderUtil.readFully(new InputStreamReader(x, charset));
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {

		// The whole reader is read into memory here because a cell takes one string, not a stream.
		setString(parameterIndex, JdbcReaderUtil.readFully(reader));
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException {

		setNString(parameterIndex, JdbcReaderUtil.readFully(reader));
	}

}
