package com.torrimex.jdbc.common.parser;

import java.sql.Types;

import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.schema.Column;

/**
 * Reports each column that a function takes, with the SQL type of the function's result: INTEGER
 * for COUNT, DOUBLE for SUM and AVG, VARCHAR for any other.
 */
public abstract class FunctionDataTypeVisitor extends AbstractVisitor {

	private final String alias;

	public FunctionDataTypeVisitor(String alias) {
		this.alias = alias;
	}

	public abstract void addColumn(Column column, String alias, int type);

	@Override
	public void visit(Function function) {
		if (function.getParameters() == null)
			return;
		String name = function.getName().toUpperCase();
		int type = Types.VARCHAR;
		if (name.equals("COUNT")) //$NON-NLS-1$
			type = Types.INTEGER;
		else if (name.equals("SUM") || name.equals("AVG")) //$NON-NLS-1$ //$NON-NLS-2$
			type = Types.DOUBLE;
		for (Object parameter : function.getParameters().getExpressions()) {
			if (parameter instanceof Column)
				addColumn((Column) parameter, alias, type);
		}
	}
}
