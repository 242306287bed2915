package BelsaNex;

/** A column reference [[schema.]table.]column, optionally bound to the FROM table it reads. */
class ColumnReference extends SqlColumn {
   private final String schema;
   private final String tableName;
   private final TableRef table;
   private final ColumnType columnType;

   public ColumnReference(String name) {
      this(null, name, null, null, false, null);
   }

   public ColumnReference(String tableName, String name, ColumnType columnType) {
      this(null, tableName, name, null, null, columnType);
   }

   public ColumnReference(String qualifier, String name, String alias, String schema, boolean hasAlias, TableRef reference) {
      this(reference, qualifier, name, hasAlias ? alias : null, schema, null);
   }

   private ColumnReference(TableRef table, String tableName, String name, String alias, String schema, ColumnType columnType) {
      this.table = table;
      this.tableName = tableName;
      this.name = name;
      this.alias = alias;
      this.schema = schema;
      this.columnType = columnType;
   }

   /** The FROM table the column was bound to, or null. */
   public TableRef getTable() {
      return this.table;
   }

   public TableRef getReference() {
      return this.table;
   }

   public String getColumnName() {
      return this.name;
   }

   public String getTableName() {
      return this.tableName;
   }

   @Override
   public String getQualifier() {
      return this.tableName;
   }

   @Override
   public String getSchema() {
      return this.schema;
   }

   public ColumnType getColumnType() {
      return this.columnType;
   }
}
