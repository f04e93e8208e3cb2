package com.torrimex.jdbc.common.parser;

import com.torrimex.jdbc.common.ColumnMetaData;
import com.torrimex.jdbc.common.TableMetaData;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.SelectExpressionItem;

/**
 * Collects the selected columns, FROM tables and a rewritten where string from one parsed select.
 */
public class SelectMetaData extends MetadataStandardVisitor {

	/**
	 * List of columns declared in the select clause
	 */
	List<ColumnMetaData> lstColumns = new ArrayList<ColumnMetaData>();

	List<String> functionColumns = new ArrayList<String>();

	/**
	 * List of String of columns name
	 */
	List<String> lstStringColumns = new ArrayList<String>();

	/**
	 * Map of aliases by columns
	 */
	Map<String, String> aliasesColumn = new HashMap<String, String>();


	/**
	 * The where visitor used in select for standard or filter purpose.
	 */
	IWhereVisitor whereVisitor;

	/**
	 * Gets the aliases column.
	 *
	 * @return the aliases column
	 */
	public Map<String, String> getAliasesColumn() {
		return aliasesColumn;
	}

	/**
	 * Gets the where visitor.
	 *
	 * @return the where visitor
	 */
	public IWhereVisitor getWhereVisitor() {
		return whereVisitor;
	}

	/**
	 * 
	 * @return List of columns defined into the select statement :
	 * If is '*', the list content all columns, else list content only columns of the statement
	 */
	public List<ColumnMetaData> getSelectedColumns() {
		return lstColumns;
	}
	/**
	 * Do nothing (columns are collected during the select visit).
	 */
	@Override
	public void visit(Column tableColumn) {
	}

	/**
	 * Gets the lst string columns.
	 *
	 * @return the lst string columns
	 */
	public List<String> getLstStringColumns() {
		return lstStringColumns;
	}

	/**
	 * List of meta data about tables used in the from clause
	 */
	List<TableMetaData> lstFromItems = new ArrayList<TableMetaData>();

	/**
	 * Define if the select statement is '*' or not
	 */
	boolean allColumns = false;

	/**
	 * Hold the plainSelect
	 */
	PlainSelect plainSelect;

	/**
	 * Get where String without aliases
	 */
	String whereString;

	/**
	 * 
	 * @return true if the select statement is '*'
	 */
	public boolean isAllColumns() {
		return allColumns;
	}

	/**
	 * Add a column into the result scanner.
	 *
	 * @param tableColumn the table column
	 * @param _alias the alias, or null to use the column name
	 * @param sqlType the sql type
	 */
	private void addColumn(Column tableColumn, String _alias, int sqlType) {


		// Quote and bracket delimiters are stripped so "[Name]" and "\"Name\"" both become Name.
		tableColumn.setColumnName(tableColumn.getColumnName().replace("\"", "").replace("[", "").replace("]", ""));

		String alias = (_alias == null) ? tableColumn.getColumnName() : _alias;
		// Columns get a display size of 255 when VARCHAR and 0 otherwise.
		ColumnMetaData cmd = new ColumnMetaData(tableColumn.getColumnName(),alias,sqlType, (sqlType==Types.VARCHAR)?255:0);
		cmd.setTableName(tableColumn.getTable().getName());
		cmd.setCatalogName(tableColumn.getTable().getSchemaName());
		lstColumns.add(cmd);
		lstStringColumns.add(alias);
		// Keyed by alias, so two columns sharing an alias keep only the last mapping while both
		// stay in the lists.
		aliasesColumn.put(alias, tableColumn.getColumnName());

	}




	public SelectMetaData(PlainSelect plainSelect) {
		this.plainSelect = plainSelect;
		// A lone "*" select item counts as all columns; "*" or "t.*" among other items is found
		// in the loop below.
		if(plainSelect.getSelectItems().size() == 1){
			if(PlainSelect.getStringList(plainSelect.getSelectItems()).equals("*")){
				allColumns = true;
			}
		}

		if(!allColumns){

			for (Iterator it = plainSelect.getSelectItems().iterator(); it.hasNext();) {

				// A "*" or "t.*" item selects all columns; the driver reads one table at a time.
				Object item = it.next();
				if (!(item instanceof SelectExpressionItem)) {
					allColumns = true;
					continue;
				}
				SelectExpressionItem sel = (SelectExpressionItem) item;

				String alias = null;

				if(sel.getAlias() != null){
					alias = sel.getAlias();
				}else{					
					Expression expression = sel.getExpression();

					if (expression instanceof Column) {
						alias = null;
					} else if (expression instanceof Function) {
						// An unaliased function gets an empty alias rather than null, so addColumn
						// keeps the empty string instead of the column name.
						alias = "";
					}
				}


				if (sel.getExpression() instanceof Column) {
					addColumn((Column) sel.getExpression(), alias, Types.VARCHAR);
				} else if (sel.getExpression() instanceof Function) {

					Function agg = (Function)sel.getExpression();
					// The visitor reports the function's column and type back through this class's
					// addColumn.
					agg.accept(new FunctionDataTypeVisitor(alias){

						public  void addColumn(Column column, String alias, int type) {
							SelectMetaData.this.addColumn(column,alias,type);
						}

					});
				}
			}
		}
		// Visiting the statement fills lstFromItems, which the table prefix removal below needs.
		plainSelect.accept(this);

		if (plainSelect.getWhere()!=null) {
			whereString =""+plainSelect.getWhere();
			WhereVisitor visitor = new WhereVisitor();
			plainSelect.getWhere().accept(visitor);
			whereString = visitor.replace(whereString);
			// Table prefixes are stripped only after the other replacements.
			whereString = visitor.removeTableNamePrefix(whereString, getTableFrom());

		}else{
			whereString= "";
		}

	}

	/**
	 * Instantiates a new select meta data.
	 *
	 * @param plainSelect the plain select
	 * @param whereVisitor a where visitor that is accepted in the fly.
	 */
	public SelectMetaData(PlainSelect plainSelect, IWhereVisitor whereVisitor) {
		// The one-argument constructor has already set whereString; it is rebuilt here from the
		// raw where clause, so its table prefix removal is not kept.
		this(plainSelect);

		if (plainSelect.getWhere()!=null) {
			whereString =""+plainSelect.getWhere();
			this.whereVisitor = whereVisitor;
			whereVisitor.setSelectMetaData(this);
			plainSelect.getWhere().accept(this.whereVisitor);
			// Replacements apply only when the given visitor is a WhereVisitor; otherwise
			// whereString stays the raw where clause.
			if(whereVisitor instanceof WhereVisitor)
				whereString = ((WhereVisitor)whereVisitor).replace(whereString);

		}else{
			whereString = "";
		}

	}


	public List getOrderByElements(){
		// Never returns null, so callers can iterate directly.
		return plainSelect.getOrderByElements() == null ? Collections.EMPTY_LIST : plainSelect.getOrderByElements();
	}

	public void visit(SelectExpressionItem selectExpressionItem) {
		super.visit(selectExpressionItem);
	}

	public String getWhereString() {
		return whereString;
	}




	public List<TableMetaData> getTableFrom() {
		return lstFromItems;
	}
	@Override
	public void visit(Table pTable) {
		TableMetaData table = TableMetaData.toTableMetaData(pTable);
		lstFromItems.add(table);
	}




	public List<String> getFunctions() {
		return functionColumns;
	}








}
