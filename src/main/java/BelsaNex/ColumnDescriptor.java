package BelsaNex;

/**
 * One column of a result set as described by RESULTSETMETADATA.
 */
final class ColumnDescriptor {
    public int options;
    public int dataType;
    public int fraction;
    public int length;
    public String tableName;
    public String schemaName;
    public String columnName;
    public String displayName;
}
