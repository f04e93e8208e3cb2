/*
 * Command-line demo: opens a JDBC connection from the first argument, lists the sheets of the
 * spreadsheet named by the second through the driver's table metadata, then prints every row of
 * the first sheet as pipe-separated text under a header of column labels.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sheets of a spreadsheet and prints the rows of the first one.
 * Arguments: a JDBC URL, then a spreadsheet id.
 */
public class SheetsExample {

	public static void main(String[] args) throws Exception {
		String url = args[0];
		String spreadsheetId = args[1];
		try (Connection conn = DriverManager.getConnection(url)) {
			List<String> sheets = new ArrayList<>();
			// The spreadsheet id is the catalog filter; each table returned is taken as one sheet
			// name.
			try (ResultSet tables = conn.getMetaData().getTables(spreadsheetId, null, null, null)) {
				while (tables.next()) {
					sheets.add(tables.getString("TABLE_NAME"));
				}
			}
			System.out.println("Sheets: " + sheets);

			// Throws IndexOutOfBoundsException when no sheet was listed.
			String sql = "SELECT * FROM \"" + spreadsheetId + "\".\"" + sheets.get(0) + "\"";
			try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
				ResultSetMetaData md = rs.getMetaData();
				StringBuilder header = new StringBuilder();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					header.append(i > 1 ? " | " : "").append(md.getColumnLabel(i));
				}
				System.out.println(header);
				while (rs.next()) {
					StringBuilder row = new StringBuilder();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						// A null cell prints as the word null.
						row.append(i > 1 ? " | " : "").append(rs.getString(i));
					}
					System.out.println(row);
				}
			}
		}
	}
}
