/*
 * Builds the single-column TABLE_TYPE result set, reusing names() to turn the enum into column
 * names.
 */
package com.torrimex.udriver.jdbc.metadata;

/**
 * The result set of DatabaseMetaData.getTableTypes.
 */
public class MetadataTableTypeResultSet extends MetadataResultSetImpl {

	public enum MetadataColumnName {
		TABLE_TYPE
	}

	public MetadataTableTypeResultSet() {
		super(MetadataColumnResultSetImpl.names(MetadataColumnName.values()));
	}
}
