package BelsaNex;

/**
 * Metadata calls of a connection: databases, schemas, tables, columns, keys, constraints, functions.
 */
public interface SchemaBrowser
{
	public DatabaseInfo[] getDatabases() throws Exception;

	public SchemaInfo[] getSchemas(String name) throws Exception;

	public TableInfo[] getTables(String userName, String schema, String tableName, String[] tableTypes) throws Exception;

	public ColumnInfo[] getColumns(String userName, String schema, String tableName, String columnName) throws Exception;

	public PrimaryKeyInfo[] getPrimaryKeys(String databaseName, String tableSchema, String tableName) throws Exception;

	public ConstraintInfo[] getConstraints(String userName, String schema, String tableName) throws Exception;

	public ConstraintColumnInfo[] getConstraintColumns(String userName, String schema, String tableName) throws Exception;

	public ConstraintInfo[] getUserConstraints(String userName, String schema, String tableName) throws Exception;

	public ConstraintColumnInfo[] getUserConstraintColumns(String userName, String schema, String tableName) throws Exception;

	public FunctionInfo[] getUserFunctions(String userName, String schemaName, String functionName) throws Exception;

	public ObjectName[] getObjectNames(String catalog, String schema, String tableName, int nameType) throws Exception;
}
