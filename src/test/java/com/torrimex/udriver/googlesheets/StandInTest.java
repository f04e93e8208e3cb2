/*
 * Drives the driver end to end through DriverManager. Before each test a GoogleStandIn server
 * starts on a free port from a JSON file, and two system properties point the driver at it. Tests
 * then connect with a token obtained from that server, and the server stops after each test. They
 * cover fetch windows, refresh-token URLs, aliases, WHERE filters run in a temporary sheet,
 * TRUNCATE, batched inserts, database metadata and error messages. The static helpers and
 * constants are public or package-visible because Oauth2ToolTest reuses startStandIn, ID and
 * CLIENT.
 */
package com.torrimex.udriver.googlesheets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarara.xdi.base.core.auth.OAuth2;
import com.google.api.services.sheets.v4.model.AddSheetRequest;
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetRequest;
import com.google.api.services.sheets.v4.model.Request;
import com.google.api.services.sheets.v4.model.SheetProperties;
import com.drarara.xdi.base.core.auth.OAuth2Metadata;
import com.torrimex.udriver.googlesheets.security.EncryptDecrypt;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GoogleStandIn;

/**
 * Every job of the driver through DriverManager, against the Google stand-in started in-process.
 */
public class StandInTest {

	public static final String ID = "1DemoSpreadsheet-Id_0";
	public static final String CLIENT = "demo-client.apps.example";
	/**
	 * The spreadsheet id serves as the schema and the sheet title as the table, both
	 * double-quoted.
	 */
	static final String PEOPLE = "\"" + ID + "\".\"People\"";

	private GoogleStandIn standIn;

	@BeforeEach
	void start() throws Exception {
		standIn = startStandIn();
	}

	@AfterEach
	void stop() {
		standIn.stop();
	}

	public static GoogleStandIn startStandIn() throws Exception {
		// Port 0 lets the server pick a free port, which getPort then reports. The path is
		// resolved against the working directory.
		GoogleStandIn standIn = new GoogleStandIn(0, Path.of("stubs/demo.json"));
		// These properties are JVM-wide, so the latest started server is the one every connection
		// reaches. The accounts URL has no trailing slash because callers append paths that begin
		// with '/'.
		System.setProperty("google.sheets.url", "http://127.0.0.1:" + standIn.getPort() + "/");
		System.setProperty("google.accounts.url", "http://127.0.0.1:" + standIn.getPort());
		return standIn;
	}

	/** An access token from the stand-in, through a refresh grant. */
	static Connection connect() throws Exception {
		OAuth2Metadata md = new OAuth2Metadata();
		md.tokenEndpoint = System.getProperty("google.accounts.url") + "/o/oauth2/token";
		md.clientId = CLIENT;
		md.clientSecret = "demo-secret";
		md.refreshToken = "any";
		// The refresh grant is exchanged here with the client id and secret, and the resulting
		// access token goes straight into the URL.
		return DriverManager.getConnection("jdbc:drarara:google:spreadsheet?oauth2AccessToken=" + OAuth2.getToken(md));
	}

	static List<String> column(ResultSet rs, String label) throws SQLException {
		List<String> values = new ArrayList<>();
		// Reading drains the cursor, so the result set cannot be read again after this helper.
		while (rs.next())
			values.add(rs.getString(label));
		return values;
	}

	@Test
	void selectAllReadsEveryFetchWindow() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			// With five rows and a fetch size of 4, the last row lies beyond the first window.
			st.setFetchSize(4);
			ResultSet rs = st.executeQuery("SELECT * FROM " + PEOPLE);
			List<String> rows = new ArrayList<>();
			while (rs.next())
				rows.add(rs.getString(1) + "/" + rs.getString("age") + "/" + rs.getString(3));
			assertEquals(List.of("Alice/34/Paris", "Bob/27/Lyon", "Chloé/41/Nantes", "David/22/Paris", "Emma/30/Lille"), rows);
			assertFalse(rs.next());
		}
	}

	@Test
	void refreshTokenUrlGetsItsTokenAndWrongSecretIsRefused() throws Exception {
		String secret;
		do // a '+' in the encrypted secret must survive the URL
			secret = EncryptDecrypt.encrypt("demo-secret");
		while (!secret.contains("+"));
		// URLEncoder turns '+' into %2B; left raw, a '+' in a query string is read as a space.
		String url = "jdbc:drarara:google:spreadsheet?oauth2RefreshToken=r1&oauth2ClientId=" + CLIENT
				+ "&oauth2EncryptedClientSecret=" + URLEncoder.encode(secret, StandardCharsets.UTF_8);
		try (Connection conn = DriverManager.getConnection(url); Statement st = conn.createStatement()) {
			assertEquals(5, column(st.executeQuery("SELECT * FROM " + PEOPLE), "Name").size());
		}
		// The replacement drops everything from the encrypted secret to the end of the URL and
		// puts a wrong plain secret there. The connection still opens, and the refusal surfaces
		// only at the first query.
		try (Connection conn = DriverManager.getConnection(url.replaceFirst("oauth2Encrypted.*", "oauth2ClientSecret=wrong"))) {
			RuntimeException e = assertThrows(RuntimeException.class, () -> conn.createStatement().executeQuery("SELECT * FROM " + PEOPLE));
			assertTrue(e.getMessage().contains("invalid_client"), e.getMessage());
		}
	}

	@Test
	void namedColumnsWithAlias() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			ResultSet rs = st.executeQuery("SELECT \"City\" AS town, Name FROM " + PEOPLE);
			assertEquals("town", rs.getMetaData().getColumnLabel(1));
			assertTrue(rs.next());
			// The label keeps the alias's case, yet lookup with "TOWN" finds it, and the unaliased
			// column is number 2.
			assertEquals("Paris", rs.getString("TOWN"));
			assertEquals("Alice", rs.getString(2));
		}
	}

	@Test
	void whereFilterRunsInATemporarySheetRemovedOnClose() throws Exception {
		try (Connection conn = connect()) {
			Statement st = conn.createStatement();
			// The four conditions are ANDed, and two rows satisfy all of them.
			assertEquals(List.of("Alice", "Emma"), column(st.executeQuery("SELECT * FROM " + PEOPLE
					+ " WHERE \"City\" <> 'Lyon' AND \"Age\" >= 30 AND \"Name\" < 'F' AND \"Age\" < 40"), "Name"));
			// Three tables are listed while the statement is open: the two sheets plus the one
			// holding the filter.
			assertEquals(3, tables(conn).size());
			// A second filtered query on the same statement replaces the first one's sheet.
			assertEquals(List.of("Chloé"), column(st.executeQuery("SELECT * FROM " + PEOPLE + " WHERE Age > 40"), "Name"));
			// The count stays at 3, so the first query's sheet was removed.
			assertEquals(3, tables(conn).size());
			st.close();
			assertEquals(List.of("People", "Empty sheet"), tables(conn));
			// A second close is accepted without an error.
			st.close();

			st = conn.createStatement();
			// BETWEEN includes both ends, so an age of exactly 30 matches.
			assertEquals(List.of("Bob", "Emma"), column(st.executeQuery("SELECT Name FROM " + PEOPLE + " WHERE Age BETWEEN 25 AND 30"), "Name"));
			st.close();
		}
	}

	@Test
	void truncateKeepsTheHeader() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.executeUpdate("TRUNCATE TABLE " + PEOPLE);
			ResultSet rs = st.executeQuery("SELECT * FROM " + PEOPLE);
			assertEquals(3, rs.getMetaData().getColumnCount());
			// The header row survives truncation, so all three columns remain while no data rows
			// do.
			assertFalse(rs.next());
		}
	}

	@Test
	void insertThroughABatch() throws Exception {
		try (Connection conn = connect()) {
			// The column list is in a different order from the sheet's own columns, so values are
			// placed by name.
			PreparedStatement ps = conn.prepareStatement("INSERT INTO " + PEOPLE + " (\"City\", Name, Age) VALUES (?, ?, ?)");
			ps.setString(1, "Rennes");
			ps.setString(2, "Farid");
			ps.setInt(3, 52);
			ps.addBatch();
			// The later assertions show parameters do not carry over between addBatch calls. This
			// row gets only a name, and its City and Age read back as null.
			ps.setString(2, "Gina");
			ps.addBatch();
			ps.setDate(1, java.sql.Date.valueOf("2024-05-01"));
			// The date is stored as the text Date.valueOf was given, and the ASCII stream is read
			// into a string.
			ps.setAsciiStream(2, new java.io.ByteArrayInputStream("Hugo".getBytes(StandardCharsets.US_ASCII)));
			ps.addBatch();
			// The first update count is 3, the number of batched rows.
			assertEquals(3, ps.executeBatch()[0]);
			assertEquals(List.of("Gina"), column(conn.createStatement().executeQuery("SELECT Name FROM " + PEOPLE + " WHERE City IS NULL"), "Name"));
			// Each OR branch picks one inserted row, in insertion order: an age over 50, an empty
			// city, and a city beginning with the date's year.
			ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM " + PEOPLE + " WHERE Age > 50 OR City = '' OR City LIKE '2024%'");
			assertTrue(rs.next());
			assertEquals("Farid/52/Rennes", rs.getString(1) + "/" + rs.getString(2) + "/" + rs.getString(3));
			assertTrue(rs.next());
			assertEquals("Gina", rs.getString("Name"));
			assertEquals(null, rs.getString("Age"));
			assertTrue(rs.next());
			assertEquals("Hugo/2024-05-01", rs.getString("Name") + "/" + rs.getString("City"));
			assertFalse(rs.next());
		}
	}

	static List<String> tables(Connection conn) throws SQLException {
		// Only the catalog is given; null patterns list every sheet.
		return column(conn.getMetaData().getTables(ID, null, null, null), "TABLE_NAME");
	}

	@Test
	void databaseMetaData() throws Exception {
		try (Connection conn = connect()) {
			DatabaseMetaData md = conn.getMetaData();
			assertEquals("GoogleSheetsV4", md.getDatabaseProductName());
			assertEquals(List.of("People", "Empty sheet"), tables(conn));
			ResultSet cols = md.getColumns(ID, null, "People", null);
			List<String> names = new ArrayList<>();
			while (cols.next())
				names.add(cols.getString("COLUMN_NAME") + cols.getInt("ORDINAL_POSITION") + cols.getString(1));
			// ORDINAL_POSITION counts from 1, and column 1, TABLE_CAT, holds the spreadsheet id.
			assertEquals(List.of("Name1" + ID, "Age2" + ID, "City3" + ID), names);
			// A sheet whose header row has names but no data still lists those names.
			assertEquals(List.of("Id", "Note"), column(md.getColumns(ID, null, "Empty sheet", null), "COLUMN_NAME"));
			assertEquals(List.of("TABLE"), column(md.getTableTypes(), "TABLE_TYPE"));
			// A sheet with nothing in row 1 has no columns.
			((GSheetsConnection) conn).getService().spreadsheets().batchUpdate(ID, new BatchUpdateSpreadsheetRequest().setRequests(
					List.of(new Request().setAddSheet(new AddSheetRequest().setProperties(new SheetProperties().setTitle("Blank")))))).execute();
			// The sheet is added through the Sheets client behind the connection rather than
			// through SQL, and getColumns on it returns an empty set rather than an error.
			assertEquals(List.of(), column(md.getColumns(ID, null, "Blank", null), "COLUMN_NAME"));
		}
	}

	@Test
	void faults() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			SQLException unknown = assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM \"" + ID + "\".\"Nope\""));
			assertTrue(unknown.getMessage().contains("Nope"), unknown.getMessage());
			assertEquals(Messages.getString("GSheetsStatement.1"),
					assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM " + PEOPLE + ", \"" + ID + "\".\"Empty sheet\"")).getMessage());
			ResultSet rs = st.executeQuery("SELECT Nope FROM " + PEOPLE);
			assertTrue(rs.next());
			// An unknown column does not fail the query, and next() still succeeds; it fails only
			// when the value is read.
			assertEquals(Messages.getString("GSheetsResultSet.0") + "Nope", assertThrows(SQLException.class, () -> rs.getString(1)).getMessage());
			// A WHERE that Sheets can't run is an error, not an empty result.
			assertEquals(Messages.getString("GSheetsStatement.6") + "#VALUE!", assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM " + PEOPLE + " WHERE Nope = 1")).getMessage());
		}
		try (Connection conn = DriverManager.getConnection("jdbc:drarara:google:spreadsheet?oauth2AccessToken=forged")) {
			SQLException refused = assertThrows(SQLException.class, () -> conn.createStatement().executeQuery("SELECT * FROM " + PEOPLE));
			// A made-up access token still connects, and the refusal carrying 401 arrives with the
			// first query.
			assertTrue(refused.getMessage().contains("401"), refused.getMessage());
		}
	}
}
