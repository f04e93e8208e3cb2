package com.torrimex.udriver.jdbc.metadata;

/**
 * The result set of DatabaseMetaData.getTables, with its 10 columns in JDBC order.
 */
public class MetadataTableResultSetImpl extends MetadataResultSetImpl {

	public MetadataTableResultSetImpl() {
		super("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT", "TYPE_SCHEM", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
				"TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
