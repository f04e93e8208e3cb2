/*
 * Rewrites a parsed WHERE clause into Sheets query syntax by recording text replacements in the
 * inherited whereClauseReplacement map. Column names become sheet column letters, and string
 * literals become single-quoted values. setSelectMetaData must run before any column is visited,
 * since it loads the header names that fix each letter.
 */
package com.torrimex.udriver.googlesheets;

import com.torrimex.jdbc.common.TableMetaData;
import com.torrimex.jdbc.common.parser.IWhereVisitor;
import com.torrimex.jdbc.common.parser.SelectMetaData;
import com.torrimex.jdbc.common.parser.WhereVisitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.schema.Column;

public class GSheetsWhereVisitor extends WhereVisitor implements IWhereVisitor {
  private SelectMetaData selectMd;
  private List<String> columnNames;
  private GSheetsDatabaseMetaData dbmd;

  public GSheetsWhereVisitor(GSheetsDatabaseMetaData dbmd) {
    super();
    this.dbmd = dbmd;
  }

  @Override
  public boolean isLeftCol() {
    return false;
  }

  @Override
  public boolean isRightCol() {
    return false;
  }

  @Override
  public String getLeftExpression() {
    return null;
  }

  @Override
  public String getRightExpression() {
    return null;
  }

  @Override
  public void visit(Column column) {
    // TODO : we should also bind the column to the table if not bind when there is only one
    // Replace the column name by its sheet column letter (A, B, ..., AA, ...)
    String columnName = "";
    for (int i = 0; i < columnNames.size(); i++) {
      if (column.getColumnName().replace("\"", "").equalsIgnoreCase(columnNames.get(i))) {
        // Matching ignores case and double quotes, and the last matching header wins. With no
        // match, the column is replaced by an empty string.
        columnName = columnAddress(i + 1);
      }
    }
    whereClauseReplacement.put(column.getWholeColumnName(), columnName);
  }

  @Override
  public void visit(StringValue value) {
    whereClauseReplacement.put(value.toString(), "'" + value.getValue() + "'");
  }

  public static String columnAddress(int col) {
    // 1 to 26 map to A to Z by adding 64 to reach the ASCII code.
    if (col <= 26) {
      return String.valueOf((char) (col + 64));
    }
    int div = col / 26;
    int mod = col % 26;
    // Letters run 1 to 26 with no zero digit, so a remainder of 0 borrows one. For example, 52
    // gives div 2 and mod 0, adjusted to 1 and 26, which is AZ; 28 gives AB.
    if (mod == 0) {
      mod = 26;
      div--;
    }
    return columnAddress(div) + columnAddress(mod);
  }

  @Override
  public void setSelectMetaData(SelectMetaData selectMd) {
    this.selectMd = selectMd;
    TableMetaData table = selectMd.getTableFrom().get(0);
    try {
      columnNames = dbmd.getListColumns(table.getSchemaName(), table.getTableName());
    }
    catch (IOException e) {
      // On a read failure no header is known, so every column becomes an empty string.
      columnNames = new ArrayList<String>();
    }
  }

}
