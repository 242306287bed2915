package BelsaNex;

/** The metadata source of a HANA connection for the query rewriters: table and view columns read through the connection. */
class HanaMetadataSource implements MetadataSource {
   private final HanaConnection connection;
   private final String schema;

   /** schema: the connection's default schema (null: names without a schema are left to the server). */
   HanaMetadataSource(HanaConnection connection, String schema) {
      this.connection = connection;
      this.schema = StringUtil.isEmpty(schema) ? null : schema;
   }

   @Override
   public ColumnInfo[] getTableColumns(String catalog, String schema, String table) throws Exception {
      return this.connection.getColumns(catalog, schema, table, null);
   }

   /** The reader returns view columns with the table columns. */
   @Override
   public ColumnInfo[] getViewColumns(String catalog, String schema, String table) throws Exception {
      return this.connection.getColumns(catalog, schema, table, null);
   }

   @Override
   public ProcedureParameter[] getProcedureParameters(String catalog, String schema, String procedure) {
      return new ProcedureParameter[0];
   }

   /** HANA SQL names no catalog. */
   @Override
   public String getDefaultCatalog() {
      return null;
   }

   @Override
   public String getDefaultSchema() {
      return this.schema;
   }
}
