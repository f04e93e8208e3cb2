/*
 * Presents one spreadsheet as a JDBC catalog, its id passed as the catalog argument, with each
 * sheet as a table and each header cell in row 1 as a VARCHAR column. getColumns builds its rows
 * from getListColumns, which reads row 1 through getFirstRow and keeps the last result in the
 * columns and columnsSheet fields. getTables lists sheet titles through the connection's
 * spreadsheet lookup.
 */
package com.torrimex.udriver.googlesheets;

import com.google.api.services.sheets.v4.model.Sheet;
import com.google.api.services.sheets.v4.model.ValueRange;
import com.torrimex.udriver.jdbc.DatabaseMetadataImpl;
import com.torrimex.udriver.jdbc.metadata.MetadataColumnResultSetImpl;
import com.torrimex.udriver.jdbc.metadata.MetadataColumnResultSetImpl.MetadataColumnName;
import com.torrimex.udriver.jdbc.metadata.MetadataTableResultSetImpl;
import com.torrimex.udriver.jdbc.metadata.MetadataTableTypeResultSet;

import java.io.IOException;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class GSheetsDatabaseMetaData extends DatabaseMetadataImpl {

    GSheetsConnection conn;

    public GSheetsDatabaseMetaData(GSheetsDriver driver, GSheetsConnection conn) {
        super(driver, conn);
        this.conn = conn;
    }

    private void addColumn(MetadataColumnResultSetImpl rs, String catalog, String sheetName, String columnName, int position)
            throws SQLException {
        // Every column is reported as a nullable VARCHAR that is not auto-increment, whatever the
        // cells hold.
        rs.newRow();

        rs.addField(catalog, MetadataColumnName.TABLE_CAT.name());
        rs.addField(sheetName, MetadataColumnName.TABLE_NAME.name());
        rs.addField(columnName, MetadataColumnName.COLUMN_NAME.name());

        rs.addField(Types.VARCHAR, MetadataColumnName.DATA_TYPE.name());
        rs.addField("VARCHAR", MetadataColumnName.TYPE_NAME.name()); //$NON-NLS-1$
        // Position is the one-based index of the header cell, as JDBC counts columns.
        rs.addField(position + 1, MetadataColumnName.ORDINAL_POSITION.name());
        rs.addField(DatabaseMetaData.columnNullable, MetadataColumnName.NULLABLE.name());
        rs.addField("", MetadataColumnName.REMARKS.name());
        rs.addField(Types.VARCHAR, MetadataColumnName.SOURCE_DATA_TYPE.name());
        rs.addField("NO", MetadataColumnName.IS_AUTOINCREMENT.name()); //$NON-NLS-1$
    }

    private void addTable(MetadataTableResultSetImpl rs, String spreadsheetId, String sheetName) throws SQLException {
        rs.newRow();
        rs.addField(sheetName, MetadataColumnName.TABLE_NAME.name());
        // The catalog field carries the spreadsheet id, and TYPE_CAT repeats the sheet name.
        rs.addField(sheetName, "TYPE_CAT"); //$NON-NLS-1$
        rs.addField(spreadsheetId, MetadataColumnName.TABLE_CAT.name());
        rs.addField("TABLE", MetadataTableTypeResultSet.MetadataColumnName.TABLE_TYPE.name()); //$NON-NLS-1$
    }

    @Override
    public ResultSet getColumns(String catalog, String schemaNamePattern, String sheetName, String columnNamePattern)
            throws SQLException {
        MetadataColumnResultSetImpl rs = new MetadataColumnResultSetImpl();
        try {
            // The schema and column-name patterns are not applied; the index i is passed on so
            // each column keeps its header position.
            List<String> cols = getListColumns(catalog, sheetName);
            for (int i = 0; i < cols.size(); i++) {
                String s = cols.get(i);
                if (s != null && !s.isEmpty())
                    addColumn(rs, catalog, sheetName, s, i);
            }

        } catch (IOException e) {
            throw new SQLException(e);
        }
        return rs;
    }

    /**
     * Result is cached for the last sheet read; a call for another spreadsheet or sheet reads that
     * sheet's row 1 again.
     */
    public List<String> getListColumns(String spreadsheetId, String sheetName) throws IOException {
        // For spreadsheet id abc and sheet Orders the cache key is abc!Orders.
        String sheet = spreadsheetId + '!' + sheetName;
        if (!sheet.equals(columnsSheet)) {
            // The key is cleared while row 1 is read, so if the read throws, the next call misses
            // the cache instead of returning the freshly emptied list; the key is set only after
            // the loop finishes.
            columns = new ArrayList<>();
            columnsSheet = null;

            List<Object> firstRow = getFirstRow(spreadsheetId, sheetName);
            for (Object s : firstRow) {
                // Headers end at the first null or empty cell, e.g. a row 1 of Id, Name, blank,
                // Note gives [Id, Name]; each cell is cast to String.
                if (s == null || ((String) s).isEmpty())
                    break;
                columns.add((String) s);
            }
            columnsSheet = sheet;
        }
        return columns;
    }

    @Override
    public ResultSet getTableTypes() throws SQLException {
        MetadataTableTypeResultSet rs = new MetadataTableTypeResultSet();
        rs.newRow();
        rs.addField("TABLE", MetadataTableTypeResultSet.MetadataColumnName.TABLE_TYPE.name()); //$NON-NLS-1$
        return rs;
    }

    @Override
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
            throws SQLException {
        try {
            // One TABLE row per sheet, in the order the API returns them; the name pattern and the
            // types filter are not applied.
            List<Sheet> sheets = conn.getSheets(catalog);
            MetadataTableResultSetImpl rs = new MetadataTableResultSetImpl();
            for (Sheet sheet : sheets) {
                addTable(rs, catalog, sheet.getProperties().getTitle());
            }
            return rs;
        } catch (IOException e) {
            throw new SQLException(e);
        }
    }

    /**
     * Cache for getListColumns: the header list and the spreadsheetId!sheetName key it was read
     * for.
     */
    List<String> columns = null;
    String columnsSheet = null;

    /**
     * Reads row 1 only; the title is quoted so names with spaces work in A1 notation. An empty row
     * 1 comes back with no values and gives an empty list.
     */
    private List<Object> getFirstRow(String spreadsheetId, String sheetName) throws IOException {
        ValueRange result = conn.getService().spreadsheets().values().get(spreadsheetId, '\'' + sheetName + '\'' + '!' + '1' + ':' + '1')
                .execute();
        List<List<Object>> values = result.getValues();
        // values.get(0) is row 1, the only row requested.
        return values == null ? new ArrayList<>() : values.get(0);
    }

    @Override
    public String getDatabaseProductName() throws SQLException {
        return "GoogleSheetsV4"; //$NON-NLS-1$
    }
}
