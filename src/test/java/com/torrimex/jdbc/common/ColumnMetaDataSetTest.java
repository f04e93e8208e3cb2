/*
 * Builds a MetadataColumnResultSetImpl row by row and checks the ColumnMetaData entries that
 * ColumnMetaDataSet derives from it in three cases. The first asks for no particular columns. The
 * second asks for named columns through an alias map, with a map of positions. The third asks for
 * a column the sheet lacks.
 */
package com.torrimex.jdbc.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torrimex.udriver.jdbc.metadata.MetadataColumnResultSetImpl;
import com.torrimex.udriver.jdbc.metadata.MetadataColumnResultSetImpl.MetadataColumnName;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ColumnMetaDataSetTest {

	/** The columns of a sheet, filled as GSheetsDatabaseMetaData.getColumns fills them. */
	private static MetadataColumnResultSetImpl sheetColumns() throws SQLException {
		MetadataColumnResultSetImpl rs = new MetadataColumnResultSetImpl();
		String[] names = { "Prénom", "Age", "Ville" };
		for (int i = 0; i < names.length; i++) {
			rs.newRow();
			rs.addField("id", MetadataColumnName.TABLE_CAT.name());
			rs.addField("People", MetadataColumnName.TABLE_NAME.name());
			rs.addField(names[i], MetadataColumnName.COLUMN_NAME.name());
			rs.addField(Types.VARCHAR, MetadataColumnName.DATA_TYPE.name());
			// ORDINAL_POSITION is stored as 0, 1, 2 here, and the first assertion expects
			// positions 1 to 3. Only five of the 24 fields are set; the rest stay null.
			rs.addField(i, MetadataColumnName.ORDINAL_POSITION.name());
		}
		return rs;
	}

	private static List<String> describe(ColumnMetaDataSet set) {
		List<String> cols = new ArrayList<>();
		for (ColumnMetaData c : set.getColumns())
			cols.add(c.getColumnName() + "@" + c.getPosition() + ":" + c.getColumnType() + ":" + c.getTableName());
		return cols;
	}

	@Test
	void columnsFromAColumnResultSet() throws SQLException {
		assertEquals(List.of("Prénom@1:12:People", "Age@2:12:People", "Ville@3:12:People"),
				describe(new ColumnMetaDataSet(sheetColumns(), null, null, "id", "People", Map.of())));

		ColumnMetaDataSet asked = new ColumnMetaDataSet(sheetColumns(), List.of("first", "AGE"), Map.of("first", "prénom", "AGE", "Age"),
				"id", "People", Map.of("prenom", 4, "AGE", 7));
		// The requested list fixes the order, and the alias 'prénom' finds the column 'Prénom', so
		// that lookup ignores case. Positions 4 and 7 come from the last map, under the keys
		// 'prenom' and 'AGE', replacing the ordinal positions.
		assertEquals(List.of("Prénom@4:12:People", "Age@7:12:People"), describe(asked));

		SQLException unknown = assertThrows(SQLException.class,
				() -> new ColumnMetaDataSet(sheetColumns(), List.of("Zip"), null, "id", "People", Map.of()));
		// The message is the bundle text for ColumnMetaDataSet.0 followed by the missing name.
		assertEquals(Messages.getString("ColumnMetaDataSet.0") + "Zip", unknown.getMessage());
	}
}
