/*
 * Walks a JSqlParser WHERE expression tree and collects text rewrites, each keyed by a node's
 * toString() and mapped to its replacement text. The clause string is built with the same
 * toString(), so the keys can be found in it. A caller first makes the expression accept the
 * visitor, then passes the clause text to replace(), and may then call removeTableNamePrefix. The
 * rewrites double-quote strings, turn null tests into empty-string comparisons, expand BETWEEN,
 * unqualify columns and drop constant conditions such as 1=1. Rewrites accumulate in the instance
 * across visits.
 */
package com.torrimex.jdbc.common.parser;

import com.torrimex.jdbc.common.TableMetaData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sf.jsqlparser.expression.AllComparisonExpression;
import net.sf.jsqlparser.expression.AnyComparisonExpression;
import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.CaseExpression;
import net.sf.jsqlparser.expression.DateValue;
import net.sf.jsqlparser.expression.DoubleValue;
import net.sf.jsqlparser.expression.ExpressionVisitor;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.expression.InverseExpression;
import net.sf.jsqlparser.expression.JdbcParameter;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.NullValue;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.TimeValue;
import net.sf.jsqlparser.expression.TimestampValue;
import net.sf.jsqlparser.expression.WhenClause;
import net.sf.jsqlparser.expression.operators.arithmetic.Addition;
import net.sf.jsqlparser.expression.operators.arithmetic.BitwiseAnd;
import net.sf.jsqlparser.expression.operators.arithmetic.BitwiseOr;
import net.sf.jsqlparser.expression.operators.arithmetic.BitwiseXor;
import net.sf.jsqlparser.expression.operators.arithmetic.Concat;
import net.sf.jsqlparser.expression.operators.arithmetic.Division;
import net.sf.jsqlparser.expression.operators.arithmetic.Multiplication;
import net.sf.jsqlparser.expression.operators.arithmetic.Subtraction;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;
import net.sf.jsqlparser.expression.operators.relational.Between;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.ExistsExpression;
import net.sf.jsqlparser.expression.operators.relational.GreaterThan;
import net.sf.jsqlparser.expression.operators.relational.GreaterThanEquals;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.expression.operators.relational.IsNullExpression;
import net.sf.jsqlparser.expression.operators.relational.LikeExpression;
import net.sf.jsqlparser.expression.operators.relational.Matches;
import net.sf.jsqlparser.expression.operators.relational.MinorThan;
import net.sf.jsqlparser.expression.operators.relational.MinorThanEquals;
import net.sf.jsqlparser.expression.operators.relational.NotEqualsTo;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.select.SubSelect;

/**
 * A where visitor that allow subclasses to solution the where clause and implement local or remote filter.
 */
public class WhereVisitor implements ExpressionVisitor {


	/**
	 * Matches a whole fragment that compares two integer literals, with optional parentheses and
	 * spaces: "(10 = 10)", "1=1" and "1=0" all match.
	 */
	private static final String REGEX_WHERE_MATCH="\\(?\\s*\\d+\\s*=\\s*\\d+\\s*\\)?";



	/** 
	 * Replacements to apply on the where clause, keyed by the original SQL fragment.
	 */
	protected Map<String, String> whereClauseReplacement = new LinkedHashMap<String, String>();




	/**
	 * Replace the SQL fragments of the where clause by their collected replacements.
	 *
	 * @param baseWhereClause the base sql string
	 * @return the matched string
	 */
	public String replace(String baseWhereClause) {


		// Entries are applied in insertion order, which is visit order, so an outer node is
		// rewritten before its children. For "a BETWEEN 'x' AND 'y'" the BETWEEN key still matches
		// the untouched text; the string entries then rewrite the quotes in the new text.
		for(Map.Entry<String,String> entry : whereClauseReplacement.entrySet()){
			String val = entry.getValue();
			// String.replace rewrites every occurrence of the key, not only the one that was
			// visited. A null value leaves the fragment as written.
			if(val != null) 
				baseWhereClause = baseWhereClause.replace( entry.getKey(),val);
		}
		// With no collected rewrites the input comes back unchanged.
		return baseWhereClause;


	}


	/**
	 * The key is the lowercase text "null", and the match is case-sensitive.
	 */
	@Override
	public void visit(NullValue nullValue) {

		//null is matched as an empty string
		whereClauseReplacement.put( "null", "\"\"");
	}

	/**
	 * The function and its arguments are not descended, so their text stays as written.
	 */
	@Override
	public void visit(Function function) {
	}

	@Override
	public void visit(InverseExpression inverseExpression) {
	}

	@Override
	public void visit(JdbcParameter jdbcParameter) {

	}

	/**
	 * Numeric, date, time and parameter literals need no rewrite and keep their text.
	 */
	@Override
	public void visit(DoubleValue doubleValue) {

	}

	@Override
	public void visit(LongValue longValue) {

	}

	@Override
	public void visit(DateValue dateValue) {

	}

	@Override
	public void visit(TimeValue timeValue) {

	}

	@Override
	public void visit(TimestampValue timestampValue) {

	}



	@Override
	public void visit(Parenthesis parenthesis) {
		//Like "(10=10)"
		String left = parenthesis.getExpression().toString();		
		// The pattern is compiled again on every call.
		Pattern p = Pattern.compile(REGEX_WHERE_MATCH);

		// A parenthesized constant comparison loses its parentheses; anything else is visited
		// inside.
		if (p.matcher(left).matches()) {
			// For "(10=10)" the rewrite maps "(10=10)" to "10=10"; the inner comparison is not
			// visited further.
			whereClauseReplacement.put( parenthesis.toString(),left);
		}else{
			parenthesis.getExpression().accept(this);
		}
	}


	@Override
	public void visit(StringValue stringValue) {
		// For 'abc' the rewrite maps 'abc' to "abc", because getValue() returns the text without
		// its single quotes.
		whereClauseReplacement.put( stringValue.toString(),"\""+stringValue.getValue()+"\"");
	}

	@Override
	public void visit(Addition addition) {
		// Arithmetic nodes only visit their operands, so operators keep their text.
		visitBinaryExpression(addition);
	}

	@Override
	public void visit(Division division) {
		visitBinaryExpression(division);
	}

	@Override
	public void visit(Multiplication multiplication) {
		visitBinaryExpression(multiplication);
	}

	@Override
	public void visit(Subtraction subtraction) {
		visitBinaryExpression(subtraction);        
	}

	@Override
	public void visit(AndExpression andExpression) {

		//Drop a leading constant condition such as 1=1
		String left = andExpression.getLeftExpression().toString();
		Pattern p = Pattern.compile(REGEX_WHERE_MATCH);


		// Only the left operand is checked. For "1=1 AND name = 'x'" the whole AND maps to "name =
		// 'x'", and the right side is still visited so 'x' gets its own rewrite.
		if (p.matcher(left).matches()) {
			whereClauseReplacement.put(andExpression.toString(),andExpression.getRightExpression().toString());
			andExpression.getRightExpression().accept(this);
		}else{
			visitBinaryExpression(andExpression);
		}

	}

	@Override
	public void visit(OrExpression orExpression) {
		//Drop a leading false constant condition such as 1=0
		String left = orExpression.getLeftExpression().toString();
		Pattern p = Pattern.compile(REGEX_WHERE_MATCH);

		// Only a false constant such as 1=0 is dropped: a true one makes the whole OR true.
		if (p.matcher(left).matches() && !left.replaceAll("[()\\s]", "").matches("0*(\\d+)=0*\\1")) {
			whereClauseReplacement.put(orExpression.toString(),orExpression.getRightExpression().toString());
			orExpression.getRightExpression().accept(this);
		}else{
			// A kept OR visits both sides, so the constant stays in the text.
			visitBinaryExpression(orExpression);
		}


	}

	@Override
	public void visit(Between between) {
		// For "a BETWEEN 1 AND 5" the text becomes "a >= 1 and a <= 5".
		String s = ""+ between.getLeftExpression()+" >= "+between.getBetweenExpressionStart() +" and "+between.getLeftExpression()+" <= "+between.getBetweenExpressionEnd();
		whereClauseReplacement.put(between.toString(),s);

		// The tested expression and both bounds are visited, so each gets its own replacement.
		between.getLeftExpression().accept(this);
		between.getBetweenExpressionStart().accept(this);
		between.getBetweenExpressionEnd().accept(this);

	}

	/**
	 * Visits the left operand, then the right one. No rewrite is added for the node itself, so
	 * comparison operators keep their text and only their operands change.
	 */
	public void visitBinaryExpression(BinaryExpression binaryExpression) {

		binaryExpression.getLeftExpression().accept(this);
		binaryExpression.getRightExpression().accept(this);

	}

	/**
	 * Each comparison operator below delegates to visitBinaryExpression.
	 */
	@Override
	public void visit(EqualsTo equalsTo) {
		visitBinaryExpression(equalsTo);
	}

	@Override
	public void visit(GreaterThan greaterThan) {
		visitBinaryExpression(greaterThan);
	}

	@Override
	public void visit(GreaterThanEquals greaterThanEquals) {
		visitBinaryExpression(greaterThanEquals);

	}

	/**
	 * The IN list is not visited, so strings inside it keep their single quotes.
	 */
	@Override
	public void visit(InExpression inExpression) {
	}

	@Override
	public void visit(IsNullExpression isNullExpression) {
		String left = isNullExpression.getLeftExpression().toString();
		// For "a IS NOT NULL" the text becomes a<>"" with no spaces added.
		left = left + (isNullExpression.isNot() ? "<>" : "=") + "\"\"";

		// "x IS NULL" becomes x="", treating null as an empty string, and "x IS NOT NULL" x<>"".
		whereClauseReplacement.put(isNullExpression.toString(),left);
		// The tested expression is visited so that a qualified column loses its prefix.
		isNullExpression.getLeftExpression().accept(this);

	}

	@Override
	public void visit(LikeExpression likeExpression) {
		// "x NOT LIKE p" becomes "not x like p"; both sides are visited, so a column or a text
		// pattern gets its own replacement.
		whereClauseReplacement.put(likeExpression.toString(),(likeExpression.isNot() ? "not " : "")+likeExpression.getLeftExpression()+" like "+likeExpression.getRightExpression());
		visitBinaryExpression(likeExpression);

	}

	@Override
	public void visit(MinorThan minorThan) {
		visitBinaryExpression(minorThan);
	}

	@Override
	public void visit(MinorThanEquals minorThanEquals) {
		visitBinaryExpression(minorThanEquals);
	}

	@Override
	public void visit(NotEqualsTo notEqualsTo) {
		visitBinaryExpression(notEqualsTo);
	}

	@Override
	public void visit(Column column) {
		// For "t.name" the rewrite maps "t.name" to "name"; an unqualified column maps to itself.
		whereClauseReplacement.put(column.getWholeColumnName(),column.getColumnName());
	}

	/**
	 * Subqueries, CASE, EXISTS and ALL/ANY comparisons are not descended, so their text stays as
	 * written.
	 */
	@Override
	public void visit(SubSelect subSelect) {
	}

	@Override
	public void visit(CaseExpression caseExpression) {
	}

	@Override
	public void visit(WhenClause whenClause) {
	}

	@Override
	public void visit(ExistsExpression existsExpression) {
	}

	@Override
	public void visit(AllComparisonExpression allComparisonExpression) {
	}

	@Override
	public void visit(AnyComparisonExpression anyComparisonExpression) {
	}


	@Override
	public void visit(Concat concat) {
		// Concatenation, MATCHES and the bitwise operators visit both operands.
		visitBinaryExpression(concat);
	}


	@Override
	public void visit(Matches matches) {
		visitBinaryExpression(matches );
	}


	@Override
	public void visit(BitwiseAnd bitwiseAnd) {
		visitBinaryExpression(bitwiseAnd );
	}


	@Override
	public void visit(BitwiseOr bitwiseOr) {
		visitBinaryExpression(bitwiseOr );
	}


	@Override
	public void visit(BitwiseXor bitwiseXor) {
		visitBinaryExpression(bitwiseXor );
	}


	/**
	 * Removes each table name written in double quotes with a trailing dot: for a table Orders,
	 * "\"Orders\".qty = 1" becomes "qty = 1". Tables with a null name are skipped, and an empty
	 * list returns the input unchanged.
	 */
	public String  removeTableNamePrefix(String whereString, List<TableMetaData> table) {
		for (TableMetaData t : table) {
			String tableName = t.getTableName();
			if (tableName != null) {
				whereString = whereString.replace("\""+tableName+"\".", "");
			}
		}

		return whereString;
	}









}
