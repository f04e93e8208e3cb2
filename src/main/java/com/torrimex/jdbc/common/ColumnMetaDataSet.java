package com.torrimex.jdbc.common;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// create the object containing common information about the sql query result
public class ColumnMetaDataSet {

	/**
	 * 	Hold all columns information of the query result set.
	 */
	List<ColumnMetaData> cols = new ArrayList<ColumnMetaData>();


	/**
	 * Gets the columns.
	 *
	 * @return the columns
	 */
	public Collection<ColumnMetaData> getColumns() {
		return cols;
	}

	/**
	 * 	The map containing tuples (column name, column index)
	 */
	private Map<String, Integer> positions = new HashMap<String, Integer>();

	/**
	 * Gets the column meta data.
	 *
	 * @param position the position
	 * @return the column meta data
	 */
	public ColumnMetaData getColumnMetaData(int position) {
		return cols.get(position);
	}


	/**
	 * Instantiates a new column meta data set.
	 *
	 * @param rs : the result set
	 * @param columns : the column names
	 * @param aliases : the aliases
	 * @param catalogName : the catalog name
	 * @param tableName : the table name
	 * @param cellsIndex : the cell index by header name
	 * @throws SQLException
	 */
	public ColumnMetaDataSet(ResultSet rs, Collection<String> columns, Map<String, String> aliases, String catalogName, String tableName, Map<String, Integer> cellsIndex) throws SQLException {
		// Positions set here are sequential over the column result set; the loop below may then
		// overwrite them with the sheet cell index.
		setUpColumnDataSet(rs, columns, aliases, catalogName, tableName);

		//formatting column name before comparison
		Map<String, Integer> formatCellIndex = formatNameBeforeComparison(cellsIndex);
		// Both sides are normalized, so "Prénom" and "PRENOM" match the same cell; columns without
		// a matching header keep their result set position.
		for(ColumnMetaData c:cols){
			if(formatCellIndex.get(normalizeColumnName(c.getColumnName())) != null){
				c.setPosition(formatCellIndex.get(normalizeColumnName(c.getColumnName())));
			}
		}
	}


	/**
	 * Sets up the columns from the column result set, the requested columns and their aliases.
	 *
	 * @param rs the rs
	 * @param columns the columns
	 * @param aliases the aliases
	 * @param catalogName the catalog name
	 * @param tableName the table name
	 * @throws SQLException the SQL exception
	 */
	private void setUpColumnDataSet(ResultSet rs, Collection<String> columns, Map<String, String> aliases, String catalogName, String tableName) throws SQLException {
		// Copied so requested names can be ticked off below without changing the caller's
		// collection.
		List<String> listColumns = columns != null ? new ArrayList<String>(columns) : null;

		if(listColumns != null){
			int k = 1;
			for (String name : listColumns) {
				positions.put(name, k++);
			}
		}
		// k runs on past the last result set column, so row_count and row_number get positions
		// after all real columns.
		int k = 1;
		List<ColumnMetaData> tmpCols = new ArrayList<ColumnMetaData>();
		Map<String, ColumnMetaData> map = new HashMap<String,ColumnMetaData>();
		String name;
		int type;
		ColumnMetaData col;
		while (rs.next()) {
			name = rs.getString("COLUMN_NAME");
			type = rs.getInt("DATA_TYPE"); 
			col = new ColumnMetaData(name, null, type);
			col.setTableName(tableName);
			col.setCatalogName(catalogName);
			col.setPosition(k++);
			tmpCols.add(col);
			map.put(name, col);
		}
		// define the cols according to arguments
		if(columns == null) {
			cols.clear();
			cols.addAll(tmpCols);

		}else {
			// Without aliases each requested name is its own alias.
			if(aliases == null){
				aliases = new HashMap<String, String>();
				for (String str : columns) {
					aliases.put(str, str);
				}
			}
			for (Map.Entry<String, String> entry : aliases.entrySet()) {
				// These two pseudo-columns do not come from the result set, so they are added by
				// name only to be found by the lookup below.
				if (entry.getKey().equals("row_count") || entry.getKey().equals("row_number")) {
					col = new ColumnMetaData(entry.getKey());
					col.setTableName(entry.getKey());
					col.setCatalogName(catalogName);
					col.setPosition(k++);
					tmpCols.add(col);
					map.put(entry.getKey(), col);
				}
			}

			// Alias and column names are matched ignoring case; a requested name with no match
			// throws.
			for (String alias : columns) {
				listColumns.remove(alias);
				String columnName = null;
				for (String str : aliases.keySet()) {	
					if(str.equalsIgnoreCase(alias)){
						columnName = aliases.get(str);
						break;
					}
				}
				ColumnMetaData columnMetadata = null;
				for (String str : map.keySet()) {
					if(str.equalsIgnoreCase(columnName)){
						columnMetadata = map.get(str);
						break;
					}
				}
				if(columnMetadata == null) {
					throw new SQLException(Messages.getString("ColumnMetaDataSet.0") + columnName); //$NON-NLS-1$
				}
				col = new ColumnMetaData(columnMetadata.getColumnName(), alias, columnMetadata.getColumnType());
				col.setTableName(columnMetadata.getTableName());
				col.setCatalogName(columnMetadata.getCatalogName());
				col.setPosition(columnMetadata.getPosition());
				cols.add(col);
			}
		}

		// Any requested name not removed above was never matched, and the request fails.
		if(listColumns != null && !listColumns.isEmpty()) {
			throw new SQLException(Messages.getString("ColumnMetaDataSet.0") + cols); //$NON-NLS-1$
		}
		
		
	}
	
	/**
	 * If two headers normalize to the same key, the later one in map iteration wins.
	 */
	public Map<String,Integer> formatNameBeforeComparison(Map<String,Integer> cellsIndex){
		Map<String, Integer> formatCellIndex = new HashMap<>();
		for(Map.Entry<String, Integer> s:cellsIndex.entrySet()){
			formatCellIndex.put(normalizeColumnName(s.getKey()), cellsIndex.get(s.getKey()));
		}
		return formatCellIndex;
	}

	// upper case, strip accents and keep only letters and digits
	private String normalizeColumnName(String baseColName){
		  // NFD splits accented letters into base letter plus combining mark, and the first
		  // replace drops the marks: "Été 1" becomes "ETE1".
		  return Normalizer.normalize(baseColName.toUpperCase(), Normalizer.Form.NFD).replaceAll("[\u0300-\u036F]", "")
		    .replaceAll("[^a-zA-Z0-9]", "");
		
	}
}
