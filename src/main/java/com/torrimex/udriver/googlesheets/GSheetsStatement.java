/*
 * Runs SELECT and TRUNCATE statements against Google Sheets, treating the schema name as the
 * spreadsheet id and the table name as the sheet name. A SELECT without WHERE only builds column
 * metadata and a paging GSheetsResultSet. A SELECT with WHERE first writes a QUERY formula into a
 * new temporary sheet, then reads that sheet the same way. spreadsheetId and tempSheetId carry
 * over between calls: each filtered query replaces the previous temporary sheet, and close deletes
 * the last one. execute ignores any other statement.
 */
package com.torrimex.udriver.googlesheets;

import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.model.AddSheetRequest;
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetRequest;
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetResponse;
import com.google.api.services.sheets.v4.model.DeleteSheetRequest;
import com.google.api.services.sheets.v4.model.Request;
import com.google.api.services.sheets.v4.model.SheetProperties;
import com.google.api.services.sheets.v4.model.ValueRange;
import com.torrimex.jdbc.common.TableMetaData;
import com.torrimex.jdbc.common.parser.Parser;
import com.torrimex.jdbc.common.parser.SelectMetaData;
import com.torrimex.udriver.jdbc.ResultSetMetaDataImpl;
import com.torrimex.udriver.jdbc.StatementImpl;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GSheetsStatement extends StatementImpl {

  private GSheetsConnection conn;
  private GSheetsResultSet resultSet;
  private int fetchSize = 1000;
  private String spreadsheetId;
  /**
   * Id of the one temporary sheet this statement owns. It is null when there is none, which makes
   * deleteTempSheet do nothing.
   */
  private Integer tempSheetId;

  public GSheetsStatement(GSheetsConnection conn) {

    this.conn = conn;
  }

  @Override
  public boolean execute(String sql) throws SQLException {

    Parser parser = new Parser(sql);
    // The visitor rewrites WHERE column names to sheet column letters; a null result means the SQL
    // is not a SELECT.
    final SelectMetaData select = parser.getSelectMetaData(new GSheetsWhereVisitor((GSheetsDatabaseMetaData)getConnection().getMetaData()));
    if (select != null) {
      spreadsheetId = select.getTableFrom().get(0).getSchemaName();
      try {
        if (select.getWhereString() == null || select.getWhereString().isEmpty()) {
          executeQuery(select);
        }
        else {
          executeFilteredQuery(select);
        }
        return true;
      }
      catch (IOException e) {
        throw new SQLException(e);
      }
    }
    TableMetaData truncateTable = parser.getTruncateParser();
    if (truncateTable != null) {
      spreadsheetId = truncateTable.getSchemaName();
      // A truncate reports false since it produces no result set.
      executeTruncate(truncateTable);
      return false;
    }
    return false;
  }

  private void executeTruncate(TableMetaData truncateTable) throws SQLException {
    String sheetName = truncateTable.getTableName();
    // When the connection reports no data range, nothing is cleared.
    String range = conn.getSheetDataRange(spreadsheetId, sheetName);
    if (range != null) {
      try {
        // values.clear empties the cell values in the range but keeps the sheet and its
        // formatting.
        getService().spreadsheets().values().clear(spreadsheetId, range, null).execute();
      } catch (IOException e) {
        throw new SQLException(e);
      }
    }
  }

  protected Sheets getService() {

    return conn.getService();
  }

  private ResultSet executeQuery(SelectMetaData select) throws IOException, SQLException {
    List<TableMetaData> tables = select.getTableFrom();

    if (tables.isEmpty()) {
      throw new SQLException(Messages.getString("GSheetsStatement.0")); //$NON-NLS-1$
    }
    if (tables.size() > 1) {
      throw new SQLException(Messages.getString("GSheetsStatement.1")); //$NON-NLS-1$
    }
    final TableMetaData table = tables.get(0);
    spreadsheetId = table.getSchemaName();
    if (spreadsheetId == null) {
      throw new SQLException(Messages.getString("GSheetsStatement.2")); //$NON-NLS-1$
    }
    String tableName = table.getTableName();
    // A null column list marks SELECT *, which exposes every header column in sheet order.
    List<String> localCols = select.isAllColumns() ? null : select.getLstStringColumns();

    GSheetsResultSet rs = new GSheetsResultSet(conn, spreadsheetId, tableName);
    GSheetsDatabaseMetaData dmd = (GSheetsDatabaseMetaData)getConnection().getMetaData();
    ResultSetMetaDataImpl rsmi = new ResultSetMetaDataImpl();
    List<String> cols = dmd.getListColumns(spreadsheetId, tableName);
    if (localCols == null) {
      for (int i =0; i< cols.size(); i++) {
        ResultSetMetaDataImpl.ColumnMetadata colmd = new ResultSetMetaDataImpl.ColumnMetadata();
        colmd.catalogName = spreadsheetId;
        colmd.columnName = cols.get(i);
        colmd.columnLabel = cols.get(i);
        colmd.tableName = tableName;
        colmd.position = i;
        rsmi.addColumn(colmd);
      }
    } else {
      Map<String, String> aliases = select.getAliasesColumn();
      for (int i =0; i< localCols.size(); i++) {
        ResultSetMetaDataImpl.ColumnMetadata colmd = new ResultSetMetaDataImpl.ColumnMetadata();
        colmd.catalogName = spreadsheetId;
        // The alias map is keyed by the selected label and yields the sheet column name. An
        // unknown name gives position -1, which getString rejects.
        colmd.columnName = aliases.get(localCols.get(i));
        colmd.columnLabel = localCols.get(i);
        colmd.tableName = tableName;
        colmd.position = cols.indexOf(aliases.get(localCols.get(i)));
        rsmi.addColumn(colmd);
      }
    }
    // The result set pages with this statement's fetch size, 1000 by default.
    rs.setFetchSize(fetchSize);
    rs.setMetadata(rsmi);
    // Kept so getResultSet returns it after execute.
    resultSet = rs;

    return rs;
  }

  private Integer createTemporarySheet(String originalTableName, String tempSheetName) throws SQLException, IOException {
	    // Create the new sheet
	    AddSheetRequest sr = new AddSheetRequest();
	    SheetProperties sourceSheetProps = conn.getSheetProperties(spreadsheetId, originalTableName);
	    // Copying the source sheet's grid properties gives the temporary sheet the same grid size,
	    // so the QUERY output has room.
	    SheetProperties sheetProps = new SheetProperties().setTitle(tempSheetName).setGridProperties(sourceSheetProps.getGridProperties());
	    sr.setProperties(sheetProps);
	    BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();
	    batchUpdate.setRequests(Collections.singletonList(new Request().setAddSheet(sr)));
	      
	    BatchUpdateSpreadsheetResponse resp = getService().spreadsheets().batchUpdate(this.spreadsheetId, batchUpdate).execute();
	    
	    // The add-sheet request is the only request, so its reply is at index 0 and carries the
	    // new sheet id.
	    return resp.getReplies().get(0).getAddSheet().getProperties().getSheetId();
	  }
  
  private ResultSet executeFilteredQuery(SelectMetaData select) throws SQLException, IOException {
	    List<TableMetaData> tables = select.getTableFrom();

	    if (tables.isEmpty()) {
	      throw new SQLException(Messages.getString("GSheetsStatement.3")); //$NON-NLS-1$
	    }
	    if (tables.size() > 1) {
	      throw new SQLException(Messages.getString("GSheetsStatement.4")); //$NON-NLS-1$
	    }
	    final TableMetaData table = select.getTableFrom().get(0);
	    spreadsheetId = table.getSchemaName();
	    String tableName = table.getTableName();
	    
	    // A random UUID title keeps the temporary sheet from clashing with existing sheet names.
	    String tempSheetName = UUID.randomUUID().toString();
	    // Only the last temporary sheet id is kept, so the one from an earlier filtered query on this
	    // statement is deleted first.
	    deleteTempSheet();
	    tempSheetId = createTemporarySheet(tableName, tempSheetName);
	    
	    // The formula reads from row 1 and passes -1 so Sheets detects the header rows itself; the
	    // WHERE text must already use column letters. Its double quotes are doubled inside the
	    // formula's text.
	    String query = "=QUERY('" + table.getTableName() + "'!A1:ZZZ;" + "\"select * where " + select.getWhereString().replace("\"", "\"\"") + "\";-1)";
	    // For table Sales and WHERE text B > 5 the formula is =QUERY('Sales'!A1:ZZZ;"select *
	    // where B > 5";-1).
	    querySheet(tempSheetName, query);
	    // A QUERY that Sheets can't run leaves an error value such as #VALUE! where its header goes.
	    List<String> header = ((GSheetsDatabaseMetaData) getConnection().getMetaData()).getListColumns(spreadsheetId, tempSheetName);
	    // The pattern matches error values such as #N/A, #VALUE!, #REF!, #NAME? and #DIV/0!.
	    if (!header.isEmpty() && header.get(0).matches("#(N/A|[A-Z0/]+[!?])")) {
	      throw new SQLException(Messages.getString("GSheetsStatement.6") + header.get(0));
	    }
	    // Pointing the parsed table at the temporary sheet makes executeQuery read the filtered
	    // rows and their header. executeQuery does not apply the WHERE text.
	    table.setTableName(tempSheetName);
	    return executeQuery(select);
	  }

  /**
   * Deletes this statement's temporary sheet, when it has one, and forgets its id.
   */
  private void deleteTempSheet() throws IOException {
    if (tempSheetId == null)
      return;
    BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();
    DeleteSheetRequest dsr = new DeleteSheetRequest().setSheetId(tempSheetId);
    batchUpdate.setRequests(Collections.singletonList(new Request().setDeleteSheet(dsr)));            
    // The delete is sent to the current spreadsheetId, so the temporary sheet must live in that
    // spreadsheet.
    getService().spreadsheets().batchUpdate(spreadsheetId, batchUpdate).execute();  
    // The id is cleared only after the delete succeeds, so a failed delete leaves it set for a
    // later attempt.
    tempSheetId = null;
  }

  private void querySheet(String sheetName, String query) throws IOException {
    ValueRange body =
        new ValueRange().setValues(Collections.singletonList(Collections.<Object> singletonList(query)));
    // USER_ENTERED makes Sheets parse the text as a formula rather than store it as a literal
    // string. Appending at A1 of the new empty sheet places it in A1.
    getService().spreadsheets().values().append(spreadsheetId, sheetName + "!A1", body).setValueInputOption("USER_ENTERED").execute();
  }

  @Override
  public ResultSet executeQuery(String sql) throws SQLException {
    Parser parser = new Parser(sql);
    //We always want to use the filtered Visitor to fix the default Where values
    SelectMetaData select = parser.getSelectMetaData(new GSheetsWhereVisitor((GSheetsDatabaseMetaData)getConnection().getMetaData()));
    // Unlike execute, a non-SELECT here is an error.
    if (select == null) {
      throw new SQLException(Messages.getString("GSheetsStatement.5")); //$NON-NLS-1$
    }
    try {
      if (select.getWhereString() == null || select.getWhereString().isEmpty())
        return executeQuery(select);
      else
        return executeFilteredQuery(select);
    }
    catch (IOException e) {
      throw new SQLException(e);
    }
  }

  @Override
  public int executeUpdate(String query) throws SQLException {

    execute(query);
    // The count is 1 whatever the statement did.
    return 1;
  }

  @Override
  public Connection getConnection() throws SQLException {

    return conn;
  }

  @Override
  public int getFetchSize() throws SQLException {

    return fetchSize;
  }

  @Override
  public ResultSet getResultSet() throws SQLException {

    return resultSet;
  }

  @Override
  public void setFetchSize(int rows) throws SQLException {

    fetchSize = rows;
  }

  @Override
  public void close() throws SQLException {
	super.close();
	// The temporary sheet is deleted only when close is called, or by the next filtered query; if
	// an error is thrown, the sheet remains in the spreadsheet.
	try {
		deleteTempSheet();
	} catch (IOException e) {
		throw new SQLException(e);
	}
  }
}
