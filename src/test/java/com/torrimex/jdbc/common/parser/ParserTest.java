package com.torrimex.jdbc.common.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrimex.jdbc.common.TableMetaData;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ParserTest {

	private static SelectMetaData select(String sql) throws SQLException {
		return new Parser(sql).getSelectMetaData(new XLSXWhereVisitor());
	}

	@Test
	void selectKeepsNamesWithoutQuotesAndMapsAliases() throws SQLException {
		SelectMetaData all = select("SELECT * FROM \"1Bx-9\".\"Sheet 1\"");
		assertTrue(all.isAllColumns());
		TableMetaData table = all.getTableFrom().get(0);
		assertEquals("1Bx-9", table.getSchemaName());
		assertEquals("Sheet 1", table.getTableName());

		SelectMetaData named = select("SELECT \"First name\" AS n, age FROM \"id\".\"People\"");
		assertEquals(List.of("n", "age"), named.getLstStringColumns());
		assertEquals(Map.of("n", "First name", "age", "age"), named.getAliasesColumn());
	}

	@Test
	void everyTableOfTheFromClauseIsCollected() throws SQLException {
		assertEquals(2, select("SELECT a FROM \"s\".\"t\", \"s\".\"u\"").getTableFrom().size());
	}

	@Test
	void truncateAndInsertAreRecognised() throws SQLException {
		assertEquals("Sheet 1", new Parser("TRUNCATE TABLE \"id\".\"Sheet 1\"").getTruncateParser().getTableName());
		assertNull(new Parser("SELECT a FROM t").getTruncateParser());

		InsertMetaData insert = new Parser("INSERT INTO \"id\".\"S\" (\"Name\", age) VALUES (?, ?)").getInsertMetaData();
		assertEquals("id", insert.getTableMetaData().getSchemaName());
		assertEquals(List.of("Name", "age"), insert.getColumnNames());
		assertThrows(SQLException.class, () -> new Parser("TRUNCATE TABLE t").getInsertMetaData());
		assertNull(new Parser("INSERT INTO t (a) VALUES (1)").getSelectMetaData(new XLSXWhereVisitor()));
	}

	@Test
	void xlsxWhereVisitorGivesTheSidesOfAComparison() throws SQLException {
		XLSXWhereVisitor visitor = new XLSXWhereVisitor();
		new Parser("SELECT * FROM t WHERE \"Name\" = 'Bob'").getSelectMetaData(visitor);
		assertEquals("Name", visitor.getLeftExpression());
		assertTrue(visitor.isLeftCol());
		assertEquals("Bob", visitor.getRightExpression());
		assertFalse(visitor.isRightCol());

		visitor = new XLSXWhereVisitor();
		new Parser("SELECT * FROM t WHERE flag = true").getSelectMetaData(visitor);
		assertEquals("flag", visitor.getLeftExpression());
		assertEquals("1", visitor.getRightExpression());
		assertFalse(visitor.isRightCol());
	}

	@Test
	void parseErrorCarriesTheParserMessage() {
		SQLException e = assertThrows(SQLException.class, () -> new Parser("SELEC a FROM t"));
		assertTrue(e.getMessage().contains("SELEC"), e.getMessage());
	}
}
