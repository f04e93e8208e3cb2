package com.torrimex.jdbc.common.parser;

import com.torrimex.jdbc.common.Messages;
import com.torrimex.jdbc.common.TableMetaData;

import java.io.StringReader;
import java.sql.SQLException;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.truncate.Truncate;

/**
 * Parses one SQL statement and gives the metadata of a SELECT, a TRUNCATE or an INSERT.
 */
public class Parser {

	private final Statement statement;

	public Parser(String sql) throws SQLException {
		try {
			statement = new CCJSqlParserManager().parse(new StringReader(sql));
		} catch (JSQLParserException e) {
			// The parser's own message is held by the cause.
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			throw new SQLException(cause.getMessage(), e);
		}
	}

	/**
	 * The metadata of a plain SELECT, its WHERE clause visited by the given visitor; null for any
	 * other statement.
	 */
	public SelectMetaData getSelectMetaData(IWhereVisitor whereVisitor) {
		if (statement instanceof Select && ((Select) statement).getSelectBody() instanceof PlainSelect)
			return new SelectMetaData((PlainSelect) ((Select) statement).getSelectBody(), whereVisitor);
		return null;
	}

	/**
	 * The table of a TRUNCATE; null for any other statement.
	 */
	public TableMetaData getTruncateParser() {
		if (statement instanceof Truncate)
			return TableMetaData.toTableMetaData(((Truncate) statement).getTable());
		return null;
	}

	public InsertMetaData getInsertMetaData() throws SQLException {
		if (statement instanceof Insert)
			return new InsertMetaData((Insert) statement);
		throw new SQLException(Messages.getString("Parser.0") + statement); //$NON-NLS-1$
	}
}
