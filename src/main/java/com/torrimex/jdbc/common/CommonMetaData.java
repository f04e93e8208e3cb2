package com.torrimex.jdbc.common;

import java.sql.SQLException;

// create the object containing common information about the sql query result
public class CommonMetaData {

	ColumnMetaData[] cols;

	public CommonMetaData(ColumnMetaData[] cols) {
		this.cols = cols;
	}

	ColumnMetaData getCol(int position) throws SQLException {
		// Positions are 1-based as in JDBC; position 1 reads cols[0], and 0 or past the end throws
		// with the 1-based number.
		position--;
		if(cols.length > position && position >= 0)
			return cols[position];
		else throw new SQLException(Messages.getString("CommonMetaData.0") + (position + 1)); //$NON-NLS-1$
	}


}
