package com.torrimex.jdbc.common.parser;

import net.sf.jsqlparser.expression.ExpressionVisitor;

/**
 * Visitor of a WHERE clause that reports the two sides of a comparison and whether each is a
 * column.
 */
public interface IWhereVisitor extends ExpressionVisitor {

	boolean isLeftCol();

	boolean isRightCol();

	String getLeftExpression();

	String getRightExpression();

	/**
	 * Gives the visitor the select it works on, before the WHERE clause is visited.
	 */
	void setSelectMetaData(SelectMetaData selectMd);
}
