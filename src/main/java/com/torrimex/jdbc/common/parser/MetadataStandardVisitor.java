/*
 * Walker that pushes accept calls from a plain select into its parts; each visit it does not
 * forward is empty here, so a subclass must override those to record anything.
 */
package com.torrimex.jdbc.common.parser;

import java.util.List;

import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.FromItemVisitor;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.SelectExpressionItem;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SelectItemVisitor;
import net.sf.jsqlparser.statement.select.SelectVisitor;
import net.sf.jsqlparser.statement.select.SubJoin;
import net.sf.jsqlparser.statement.select.Union;

/**
 * Walks a plain select: its FROM item, the item of each join, then its select items and their
 * expressions.
 */
public class MetadataStandardVisitor extends AbstractVisitor implements SelectVisitor, FromItemVisitor, SelectItemVisitor {

	@Override
	public void visit(PlainSelect plainSelect) {
		// A select with no FROM item goes straight to joins and select items.
		if (plainSelect.getFromItem() != null)
			plainSelect.getFromItem().accept(this);
		List<?> joins = plainSelect.getJoins();
		if (joins != null) {
			// Only each join's right item is visited; join conditions are not walked.
			for (Object join : joins) {
				((Join) join).getRightItem().accept(this);
			}
		}
		// Select items come last, after every table has been visited.
		for (Object item : plainSelect.getSelectItems()) {
			((SelectItem) item).accept(this);
		}
	}

	@Override
	public void visit(SelectExpressionItem selectExpressionItem) {
		// Passes the expression to the inherited expression visits, which do nothing unless
		// overridden; the item's alias is not passed on.
		selectExpressionItem.getExpression().accept(this);
	}

	@Override
	public void visit(Union union) {
	}

	@Override
	public void visit(Table tableName) {
	}

	@Override
	public void visit(SubJoin subjoin) {
	}

	@Override
	public void visit(AllColumns allColumns) {
	}

	@Override
	public void visit(AllTableColumns allTableColumns) {
	}
}
