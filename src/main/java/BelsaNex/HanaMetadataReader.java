package BelsaNex;

import java.sql.Types;
import java.util.ArrayList;

/**
 * Reads metadata from HANA's system views (SYS.SCHEMAS, SYS.TABLES, SYS.VIEWS, SYS.TABLE_COLUMNS, SYS.VIEW_COLUMNS,
 * SYS.CONSTRAINTS, SYS.REFERENTIAL_CONSTRAINTS, SYS.FUNCTIONS, SYS.M_DATABASES) through plain commands.
 * The catalog arguments are the database name; system objects are left out unless IncludeSystemObjects is set.
 */
final class HanaMetadataReader
{
  private final Session session;
  private final TypeMapping typeMapping;
  private ConnectionProperties properties;

  // the dialect HanaConnection passes is not needed: the SQL here is HANA's own
  HanaMetadataReader(Session session, TypeMapping typeMapping, SqlDialect dialect) {
    this.session = session;
    this.typeMapping = typeMapping;
  }

  void setProperties(ConnectionProperties properties) {
    this.properties = properties;
  }

  private boolean includeSystem() {
    return this.properties != null && this.properties.includeSystemObjects;
  }

  // HANA's system schemas: SYS, SYS_*, _SYS_*, and the schemas SYS owns
  private String userSchemas(String column) {
    return includeSystem() ? "" : " AND " + column + " IN (SELECT SCHEMA_NAME FROM SYS.SCHEMAS WHERE SCHEMA_OWNER <> 'SYS'"
      + " AND SCHEMA_NAME <> 'SYS' AND SCHEMA_NAME NOT LIKE 'SYS\\_%' ESCAPE '\\' AND SCHEMA_NAME NOT LIKE '\\_SYS%' ESCAPE '\\')";
  }

  private static String filter(String column, String value) {
    return value == null ? "" : " AND " + column + " = '" + value.replace("'", "''") + "'";
  }

  private ArrayList<Object[]> query(String sql, int columns) throws Exception {
    ArrayList<Object[]> rows = new ArrayList<Object[]>();
    ResultCursor cursor = new HanaSimpleCommand(sql, this.session, this.typeMapping).execute();
    try {
      while (cursor.advance()) {
        Object[] row = new Object[columns];
        for (int i = 0; i < columns; i++)
          row[i] = cursor.getObject(i);
        rows.add(row);
      }
    } finally {
      cursor.close();
    }
    return rows;
  }

  private static String str(Object value) {
    return value == null ? null : value.toString();
  }

  private static int num(Object value) {
    return value == null ? 0 : value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
  }

  private static boolean yes(Object value) {
    return value != null && (value instanceof Boolean ? (Boolean) value : "TRUE".equalsIgnoreCase(value.toString().trim()));
  }

  DatabaseInfo[] readDatabases() throws Exception {
    ArrayList<DatabaseInfo> list = new ArrayList<DatabaseInfo>();
    for (Object[] r : query("SELECT DATABASE_NAME FROM SYS.M_DATABASES ORDER BY DATABASE_NAME", 1))
      list.add(new DatabaseInfo(str(r[0])));
    return list.toArray(new DatabaseInfo[0]);
  }

  SchemaInfo[] readSchemas(String catalog) throws Exception {
    ArrayList<SchemaInfo> list = new ArrayList<SchemaInfo>();
    String sql = "SELECT SCHEMA_NAME FROM SYS.SCHEMAS WHERE 1 = 1" + userSchemas("SCHEMA_NAME") + " ORDER BY SCHEMA_NAME";
    for (Object[] r : query(sql, 1))
      list.add(new SchemaInfo(catalog, str(r[0])));
    return list.toArray(new SchemaInfo[0]);
  }

  TableInfo[] readTables(String catalog, String schema, String table) throws Exception {
    String sql = "SELECT SCHEMA_NAME, TABLE_NAME, COMMENTS FROM SYS.TABLES WHERE 1 = 1" + filter("SCHEMA_NAME", schema) + filter("TABLE_NAME", table)
      + (includeSystem() ? "" : " AND IS_SYSTEM_TABLE = 'FALSE'") + userSchemas("SCHEMA_NAME") + " ORDER BY SCHEMA_NAME, TABLE_NAME";
    return tableInfos(catalog, sql, "TABLE");
  }

  TableInfo[] readViews(String catalog, String schema, String view) throws Exception {
    String sql = "SELECT SCHEMA_NAME, VIEW_NAME, COMMENTS FROM SYS.VIEWS WHERE 1 = 1" + filter("SCHEMA_NAME", schema) + filter("VIEW_NAME", view)
      + userSchemas("SCHEMA_NAME") + " ORDER BY SCHEMA_NAME, VIEW_NAME";
    return tableInfos(catalog, sql, "VIEW");
  }

  private TableInfo[] tableInfos(String catalog, String sql, String type) throws Exception {
    ArrayList<TableInfo> list = new ArrayList<TableInfo>();
    for (Object[] r : query(sql, 3))
      list.add(new TableInfo(catalog, str(r[0]), str(r[1]), type, str(r[2])));
    return list.toArray(new TableInfo[0]);
  }

  ColumnInfo[] readColumns(String catalog, String schema, String table) throws Exception {
    String cols = "SCHEMA_NAME, {0} AS OBJECT_NAME, COLUMN_NAME, POSITION, DATA_TYPE_NAME, LENGTH, SCALE, IS_NULLABLE FROM SYS.{1} WHERE 1 = 1"
      + filter("SCHEMA_NAME", schema) + userSchemas("SCHEMA_NAME");
    String sql = "SELECT C.*, (SELECT COUNT(*) FROM SYS.CONSTRAINTS K WHERE K.SCHEMA_NAME = C.SCHEMA_NAME AND K.TABLE_NAME = C.OBJECT_NAME"
      + " AND K.COLUMN_NAME = C.COLUMN_NAME AND K.IS_PRIMARY_KEY = 'TRUE') AS IS_KEY FROM (SELECT "
      + cols.replace("{0}", "TABLE_NAME").replace("{1}", "TABLE_COLUMNS") + filter("TABLE_NAME", table) + " UNION ALL SELECT "
      + cols.replace("{0}", "VIEW_NAME").replace("{1}", "VIEW_COLUMNS") + filter("VIEW_NAME", table)
      + ") C ORDER BY C.SCHEMA_NAME, C.OBJECT_NAME, C.POSITION";
    ArrayList<ColumnInfo> list = new ArrayList<ColumnInfo>();
    for (Object[] r : query(sql, 9)) {
      TypeInfo type = this.typeMapping.findType(str(r[4]), null, null, null);
      int sqlType = type != null ? type.code : Types.OTHER;
      list.add(new ColumnInfo(catalog, str(r[0]), str(r[1]), str(r[2]), str(r[4]), sqlType, num(r[5]), num(r[6]),
        yes(r[7]), num(r[8]) > 0, num(r[3])));
    }
    return list.toArray(new ColumnInfo[0]);
  }

  PrimaryKeyInfo[] readPrimaryKeys(String catalog, String schema, String table) throws Exception {
    String sql = "SELECT SCHEMA_NAME, TABLE_NAME, COLUMN_NAME, CONSTRAINT_NAME, POSITION FROM SYS.CONSTRAINTS WHERE IS_PRIMARY_KEY = 'TRUE'"
      + filter("SCHEMA_NAME", schema) + filter("TABLE_NAME", table) + " ORDER BY SCHEMA_NAME, TABLE_NAME, POSITION";
    ArrayList<PrimaryKeyInfo> list = new ArrayList<PrimaryKeyInfo>();
    for (Object[] r : query(sql, 5))
      list.add(new PrimaryKeyInfo(catalog, str(r[0]), str(r[1]), str(r[2]), str(r[3]), num(r[4])));
    return list.toArray(new PrimaryKeyInfo[0]);
  }

  ConstraintInfo[] readConstraints(String catalog, String schema) throws Exception {
    return constraints(schema, null, "");
  }

  ConstraintInfo[] readUserConstraints(String catalog, String schema, String table) throws Exception {
    return constraints(schema, table, userSchemas("SCHEMA_NAME"));
  }

  private ConstraintInfo[] constraints(String schema, String table, String system) throws Exception {
    String where = filter("SCHEMA_NAME", schema) + filter("TABLE_NAME", table) + system;
    String sql = "SELECT DISTINCT SCHEMA_NAME, TABLE_NAME, CONSTRAINT_NAME, CASE WHEN IS_PRIMARY_KEY = 'TRUE' THEN 'PRIMARY KEY'"
      + " ELSE 'UNIQUE' END, NULL, NULL FROM SYS.CONSTRAINTS WHERE (IS_PRIMARY_KEY = 'TRUE' OR IS_UNIQUE_KEY = 'TRUE')" + where
      + " UNION SELECT DISTINCT SCHEMA_NAME, TABLE_NAME, CONSTRAINT_NAME, 'FOREIGN KEY', REFERENCED_SCHEMA_NAME, REFERENCED_TABLE_NAME"
      + " FROM SYS.REFERENTIAL_CONSTRAINTS WHERE 1 = 1" + where + " ORDER BY 1, 2, 3";
    ArrayList<ConstraintInfo> list = new ArrayList<ConstraintInfo>();
    for (Object[] r : query(sql, 6))
      list.add(new ConstraintInfo(str(r[0]), str(r[1]), str(r[2]), str(r[3]), str(r[4]), str(r[5])));
    return list.toArray(new ConstraintInfo[0]);
  }

  ConstraintColumnInfo[] readConstraintColumns(String catalog, String schema, String table) throws Exception {
    return constraintColumns(schema, table, "");
  }

  ConstraintColumnInfo[] readUserConstraintColumns(String catalog, String schema, String table) throws Exception {
    return constraintColumns(schema, table, userSchemas("SCHEMA_NAME"));
  }

  private ConstraintColumnInfo[] constraintColumns(String schema, String table, String system) throws Exception {
    String where = filter("SCHEMA_NAME", schema) + filter("TABLE_NAME", table) + system;
    String sql = "SELECT SCHEMA_NAME, TABLE_NAME, CONSTRAINT_NAME, COLUMN_NAME, POSITION, NULL, NULL FROM SYS.CONSTRAINTS"
      + " WHERE (IS_PRIMARY_KEY = 'TRUE' OR IS_UNIQUE_KEY = 'TRUE')" + where
      + " UNION ALL SELECT SCHEMA_NAME, TABLE_NAME, CONSTRAINT_NAME, COLUMN_NAME, POSITION, REFERENCED_TABLE_NAME, REFERENCED_COLUMN_NAME"
      + " FROM SYS.REFERENTIAL_CONSTRAINTS WHERE 1 = 1" + where + " ORDER BY 1, 2, 3, 5";
    ArrayList<ConstraintColumnInfo> list = new ArrayList<ConstraintColumnInfo>();
    for (Object[] r : query(sql, 7))
      list.add(new ConstraintColumnInfo(str(r[0]), str(r[1]), str(r[2]), str(r[3]), num(r[4]), str(r[5]), str(r[6])));
    return list.toArray(new ConstraintColumnInfo[0]);
  }

  FunctionInfo[] readUserFunctions(String catalog, String schema, String name) throws Exception {
    String sql = "SELECT SCHEMA_NAME, FUNCTION_NAME, FUNCTION_USAGE_TYPE FROM SYS.FUNCTIONS WHERE 1 = 1" + filter("SCHEMA_NAME", schema)
      + filter("FUNCTION_NAME", name) + userSchemas("SCHEMA_NAME") + " ORDER BY SCHEMA_NAME, FUNCTION_NAME";
    ArrayList<FunctionInfo> list = new ArrayList<FunctionInfo>();
    for (Object[] r : query(sql, 3))
      list.add(new FunctionInfo(catalog, str(r[0]), str(r[1]), str(r[2])));
    return list.toArray(new FunctionInfo[0]);
  }

  ObjectName[] readTableNames(String catalog, String schema, String table) throws Exception {
    return names(catalog, "SELECT SCHEMA_NAME, TABLE_NAME FROM SYS.TABLES WHERE 1 = 1" + filter("SCHEMA_NAME", schema)
      + filter("TABLE_NAME", table) + userSchemas("SCHEMA_NAME") + " ORDER BY SCHEMA_NAME, TABLE_NAME");
  }

  ObjectName[] readViewNames(String catalog, String schema, String view) throws Exception {
    return names(catalog, "SELECT SCHEMA_NAME, VIEW_NAME FROM SYS.VIEWS WHERE 1 = 1" + filter("SCHEMA_NAME", schema)
      + filter("VIEW_NAME", view) + userSchemas("SCHEMA_NAME") + " ORDER BY SCHEMA_NAME, VIEW_NAME");
  }

  private ObjectName[] names(String catalog, String sql) throws Exception {
    ArrayList<ObjectName> list = new ArrayList<ObjectName>();
    for (Object[] r : query(sql, 2))
      list.add(new ObjectName(catalog, str(r[0]), str(r[1])));
    return list.toArray(new ObjectName[0]);
  }
}
