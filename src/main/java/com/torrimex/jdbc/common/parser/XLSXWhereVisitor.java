/*
 * Walks a JSqlParser WHERE expression and records the two operands of a comparison as strings,
 * noting whether each side named a column. Leaf visits write to the left or right operand
 * according to the parsingLeft flag, which visitBinaryExpression sets before visiting each side.
 * AND expressions add an AndEval node under the node on top of a stack rooted at evalTree, and a
 * node's isValid passes a row only when all its children do.
 */
package com.torrimex.jdbc.common.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.DoubleValue;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.NullValue;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.TimeValue;
import net.sf.jsqlparser.expression.TimestampValue;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.Matches;
import net.sf.jsqlparser.schema.Column;

public class XLSXWhereVisitor extends AbstractVisitor implements IWhereVisitor {

	public interface IEvaluator {

		boolean isValid(String[] row);
	}

	public class EvaluatorNode implements IEvaluator {

		private List<IEvaluator> children = new ArrayList<>();

		public void addChild(IEvaluator e) {
			children.add(e);
		}

		public List<IEvaluator> getChildren() {
			return children;
		}

		/**
		 * The first failing child returns false and stops the loop, and a node with no children
		 * accepts every row.
		 */
		@Override
		public boolean isValid(String[] row) {
			for (IEvaluator e : getChildren()) {

				// Les enfants sont composés par Default assimilable à un AND
				// logique
				if (!e.isValid(row))
					return false;
			}
			return true;
		}

	}

	public class EqualsEval extends EvaluatorNode {

	}

	public class LikeEval extends EvaluatorNode {

	}

	public class AndEval extends EvaluatorNode {

	}

	public class IsNullEval extends EvaluatorNode {

	}

	/**
	 * Set when the left or right operand was a column name; no method here resets them, so an
	 * instance keeps them once set.
	 */
	private boolean isLeftCol = false;
	private boolean isRightCol = false;

	/**
	 * True while the left operand of a comparison is being visited; each leaf visit reads it to
	 * choose which operand field to write.
	 */
	private boolean parsingLeft = false;

	private String leftExpression;
	private String rightExpression;

	private EvaluatorNode evalTree = new EvaluatorNode();

	/**
	 * Current parent for new AND nodes; the constructor pushes evalTree so peek() has a node even
	 * at the top level.
	 */
	private Stack<EvaluatorNode> stack = new Stack<>();

	public XLSXWhereVisitor() {
		stack.push(evalTree);
	}

	@Override
	public void visit(NullValue nullValue) {
		if (parsingLeft) {
			leftExpression = null;
		} else {
			rightExpression = null;
		}
	}

	@Override
	public void visit(DoubleValue doubleValue) {
		if (parsingLeft) {
			leftExpression = doubleValue.toString();
		} else {
			rightExpression = doubleValue.toString();
		}
	}

	@Override
	public void visit(LongValue longValue) {
		if (parsingLeft) {
			leftExpression = longValue.toString();
		} else {
			rightExpression = longValue.toString();
		}
	}

	@Override
	public void visit(TimeValue timeValue) {
		if (parsingLeft) {
			leftExpression = timeValue.toString();
		} else {
			rightExpression = timeValue.toString();
		}
	}

	@Override
	public void visit(TimestampValue timestampValue) {
		if (parsingLeft) {
			leftExpression = timestampValue.toString();
		} else {
			rightExpression = timestampValue.toString();
		}
	}

	@Override
	public void visit(StringValue stringValue) {
		// strip quotes
		if (parsingLeft) {
			// Dropping the first and last characters removes the single quotes around the literal,
			// so 'abc' becomes abc.
			leftExpression = stringValue.toString().substring(1, stringValue.toString().length() - 1);
		} else {
			rightExpression = stringValue.toString().substring(1, stringValue.toString().length() - 1);
		}
	}

	@Override
	public void visit(EqualsTo equalsTo) {
		visitBinaryExpression(equalsTo);
	}

	@Override
	public void visit(Column column) {
		String columnName = column.getColumnName();
		// Bare or double-quoted true and false arrive as a Column, so they become the literals 1
		// and 0 and are not marked as columns; for example "false" gives 0.
		if (columnName.equals("true") || columnName.equals("false") || columnName.equals("\"true\"") || columnName.equals("\"false\"")) {
			columnName = columnName.replace("\"", "");
			if (parsingLeft) {
				leftExpression = columnName.equals("true") ? "1" : "0";
			} else {
				rightExpression = columnName.equals("true") ? "1" : "0";
			}
		} else {
			if (parsingLeft) {
				leftExpression = columnName;
				isLeftCol = true;
			} else {
				rightExpression = columnName;
				isRightCol = true;
			}
		}

	}

	@Override
	public void visit(Matches matches) {
		visitBinaryExpression(matches);
	}

	@Override
	public void visit(Parenthesis parenthesis) {
	}

	@Override
	public void visit(AndExpression andExpression) {
		// The node is attached to the current parent before being pushed, so both sides nest under
		// it; popping afterwards restores the parent for any sibling expression.
		EvaluatorNode c = new AndEval();
		stack.peek().addChild(c);
		stack.push(c);
		andExpression.getLeftExpression().accept(this);
		andExpression.getRightExpression().accept(this);

		stack.pop();

	}

	public void visitBinaryExpression(BinaryExpression binaryExpression) {
		// For a = 'x', the column visit runs with the flag true and writes leftExpression a, then
		// the string visit writes rightExpression x.
		parsingLeft = true;
		binaryExpression.getLeftExpression().accept(this);
		parsingLeft = false;
		binaryExpression.getRightExpression().accept(this);
	}

	@Override
	public boolean isLeftCol() {
		return isLeftCol;
	}

	@Override
	public boolean isRightCol() {
		return isRightCol;
	}

	@Override
	public String getLeftExpression() {
		// A quoted column name such as "Unit Price" comes back without its double quotes; literals
		// and unquoted names are returned unchanged.
		if (isLeftCol && leftExpression.startsWith("\"") && leftExpression.endsWith("\""))
			return leftExpression.substring(1, leftExpression.length() - 1);
		return leftExpression;
	}

	@Override
	public String getRightExpression() {
		if (isRightCol && rightExpression.startsWith("\"") && rightExpression.endsWith("\""))
			return rightExpression.substring(1, rightExpression.length() - 1);
		return rightExpression;
	}

	@Override
	public void setSelectMetaData(SelectMetaData selectMd) {
	}
}
