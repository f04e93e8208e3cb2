/*
 * Opens a Google Sheets API client for a JDBC connection and hands this connection to the
 * statement and metadata objects it creates. Each HTTP request the client sends is authorized with
 * a Bearer token requested from OAuth2.getToken for that request, using the metadata passed in.
 * The helper methods read spreadsheet metadata to resolve a sheet title to its properties and to
 * the A1 range that holds its data rows.
 */
package com.torrimex.udriver.googlesheets;

import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.model.Sheet;
import com.google.api.services.sheets.v4.model.SheetProperties;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.drarara.xdi.base.core.auth.OAuth2;
import com.drarara.xdi.base.core.auth.OAuth2Metadata;
import com.torrimex.udriver.jdbc.ConnectionImpl;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class GSheetsConnection extends ConnectionImpl {

    private Sheets service;

    private GSheetsDriver driver;

    public GSheetsConnection(GSheetsDriver driver, final OAuth2Metadata md) throws SQLException {
        this.driver = driver;
        HttpRequestInitializer httpRequestInitializer = new HttpRequestInitializer() {

            @Override
            public void initialize(HttpRequest request) throws IOException {
                // Any failure getting the token is rethrown unchecked, so it surfaces from the API
                // call that triggered the request rather than from this constructor.
                try {
                    String token = OAuth2.getToken(md);
                    request.getHeaders().setAuthorization("Bearer " + token);
                } catch (Exception e) {
                    throw new RuntimeException(Messages.getString("GSheetsConnection.0") + e); //$NON-NLS-1$
                }
            }
        };
        try {
            // The root URL can be redirected with the google.sheets.url system property and
            // otherwise uses the default Sheets endpoint; transport or security setup failures
            // become a SQLException.
            service = new Sheets.Builder(GoogleNetHttpTransport.newTrustedTransport(), GsonFactory.getDefaultInstance(),
                    httpRequestInitializer).setApplicationName("torrimex-jdbcDriver") //$NON-NLS-1$
                    .setRootUrl(System.getProperty("google.sheets.url", Sheets.DEFAULT_ROOT_URL)).build(); //$NON-NLS-1$
        } catch (GeneralSecurityException | IOException e) {
            throw new SQLException(Messages.getString("GSheetsConnection.1") + e); //$NON-NLS-1$
        }
    }

    @Override
    public Statement createStatement() throws SQLException {
        return new GSheetsStatement(this);
    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException {
        return new GSheetsDatabaseMetaData(driver, this);
    }

    @Override
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return new GSheetsPreparedStatement(this, sql);
    }

    public Sheets getService() {
        return service;
    }

    /**
     * Row 1 holds column names, so data starts at row 2 and runs to the grid's row count, e.g. a
     * 10-row grid gives 'Sheet'!2:10. Fewer than 2 rows yields null.
     */
    public String getSheetDataRange(String spreadsheetId, String sheetName) throws SQLException {
        int lastRow = getSheetProperties(spreadsheetId, sheetName).getGridProperties().getRowCount();
        if (lastRow < 2)
            return null;
        else
            return '\'' + sheetName + '\'' + '!' + '2' + ':' + lastRow;
    }

    public List<Sheet> getSheets(String spreadsheetId) throws IOException {
        // Each call fetches the spreadsheet's metadata with one API request; nothing is cached
        // here.
        Spreadsheet sp = service.spreadsheets().get(spreadsheetId).execute();
        return sp.getSheets();
    }

    public SheetProperties getSheetProperties(String spreadsheetId, String sheetName) throws SQLException {
        try {
            // Titles are matched exactly and case-sensitively and the first match wins; an I/O
            // failure is wrapped, and a title with no match ends in the SQLException below.
            for (Sheet s : getSheets(spreadsheetId)) {
                if (s.getProperties().getTitle().equals(sheetName))
                    return s.getProperties();
            }
        } catch (IOException e) {
            throw new SQLException(e);
        }
        throw new SQLException(Messages.getString("GSheetsConnection.2")); //$NON-NLS-1$
    }
}
