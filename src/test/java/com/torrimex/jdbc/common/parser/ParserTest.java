/*
 * Feeds SQL text to Parser and checks what it extracts: schema and table from quoted two-part
 * names, column lists and aliases, every table of a FROM clause, the TRUNCATE and INSERT details,
 * and what XLSXWhereVisitor records from a WHERE clause. where() skips Parser and hands a
 * JSqlParser PlainSelect straight to SelectMetaData to read its rewritten WHERE text. Parser fails
 * in its constructor on bad SQL. Asking for the wrong statement kind gives null from the select
 * and truncate getters, but an exception from getInsertMetaData.
 */
package com.torrimex.jdbc.common.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrimex.jdbc.common.TableMetaData;

import java.io.StringReader;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;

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
		// Names containing a hyphen or a space come back without their double quotes.
		assertEquals("Sheet 1", table.getTableName());

		SelectMetaData named = select("SELECT \"First name\" AS n, age FROM \"id\".\"People\"");
		assertEquals(List.of("n", "age"), named.getLstStringColumns());
		// The column list holds the alias where one is given, and the alias map leads back to the
		// unquoted source name. An unaliased column maps to itself.
		assertEquals(Map.of("n", "First name", "age", "age"), named.getAliasesColumn());

		assertTrue(select("SELECT t.* FROM \"s\".\"t\"").isAllColumns());
		// Both a qualified star and a star mixed with named columns count as all columns.
		assertTrue(select("SELECT *, age FROM \"s\".\"t\"").isAllColumns());
	}

	/** The where string as the plain WhereVisitor rewrites it. */
	private static String where(String condition) throws Exception {
		// The fixed prefix makes the statement a simple SELECT, which the PlainSelect cast relies
		// on.
		return new SelectMetaData((PlainSelect) ((Select) new CCJSqlParserManager().parse(new StringReader("SELECT * FROM t WHERE " + condition)))
				.getSelectBody()).getWhereString();
	}

	@Test
	void whereVisitorKeepsTheMeaningOfTheClause() throws Exception {
		assertEquals("1 = 1 OR a = 2", where("1=1 OR a = 2"));
		assertEquals("a = 2", where("1=0 OR a = 2"));
		assertEquals("a<>\"\"", where("a IS NOT NULL"));
		assertEquals("not a like \"x%\"", where("a NOT LIKE 'x%'"));
		// A true constant test is kept in an OR, while a false one drops out and leaves only the
		// other side. IS NOT NULL becomes a comparison with an empty double-quoted string,
		// single-quoted literals become double-quoted, and LIKE is written in lowercase, with NOT
		// in front.
		assertEquals("a like b", where("a LIKE b"));
	}

	@Test
	void everyTableOfTheFromClauseIsCollected() throws SQLException {
		// Two tables joined by a comma give two entries.
		assertEquals(2, select("SELECT a FROM \"s\".\"t\", \"s\".\"u\"").getTableFrom().size());
	}

	@Test
	void truncateAndInsertAreRecognised() throws SQLException {
		assertEquals("Sheet 1", new Parser("TRUNCATE TABLE \"id\".\"Sheet 1\"").getTruncateParser().getTableName());
		// getTruncateParser returns null for any statement that is not a TRUNCATE.
		assertNull(new Parser("SELECT a FROM t").getTruncateParser());

		InsertMetaData insert = new Parser("INSERT INTO \"id\".\"S\" (\"Name\", age) VALUES (?, ?)").getInsertMetaData();
		assertEquals("id", insert.getTableMetaData().getSchemaName());
		assertEquals(List.of("Name", "age"), insert.getColumnNames());
		assertThrows(SQLException.class, () -> new Parser("TRUNCATE TABLE t").getInsertMetaData());
		// getInsertMetaData throws on a non-INSERT, while getSelectMetaData returns null on an
		// INSERT.
		assertNull(new Parser("INSERT INTO t (a) VALUES (1)").getSelectMetaData(new XLSXWhereVisitor()));
	}

	@Test
	void xlsxWhereVisitorGivesTheSidesOfAComparison() throws SQLException {
		XLSXWhereVisitor visitor = new XLSXWhereVisitor();
		new Parser("SELECT * FROM t WHERE \"Name\" = 'Bob'").getSelectMetaData(visitor);
		assertEquals("Name", visitor.getLeftExpression());
		assertTrue(visitor.isLeftCol());
		assertEquals("Bob", visitor.getRightExpression());
		// A double-quoted identifier counts as a column and a single-quoted literal as a value;
		// both are stored without quotes.
		assertFalse(visitor.isRightCol());

		visitor = new XLSXWhereVisitor();
		new Parser("SELECT * FROM t WHERE flag = true").getSelectMetaData(visitor);
		assertEquals("flag", visitor.getLeftExpression());
		// The boolean literal true is recorded as "1".
		assertEquals("1", visitor.getRightExpression());
		assertFalse(visitor.isRightCol());

		// Both sides of an AND are visited.
		visitor = new XLSXWhereVisitor();
		new Parser("SELECT * FROM t WHERE \"Name\" = 'Bob' AND age = 3").getSelectMetaData(visitor);
		// The getters hold the last comparison visited, so the right side is 3, from the second
		// comparison.
		assertEquals("3", visitor.getRightExpression());
	}

	@Test
	void parseErrorCarriesTheParserMessage() {
		SQLException e = assertThrows(SQLException.class, () -> new Parser("SELEC a FROM t"));
		// The parser's message must name the misspelled token.
		assertTrue(e.getMessage().contains("SELEC"), e.getMessage());
	}
}
