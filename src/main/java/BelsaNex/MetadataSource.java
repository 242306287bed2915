package BelsaNex;

/** The metadata source behind CachingMetadataProvider. */
interface MetadataSource {
   /** Columns of a table. */
   ColumnInfo[] getTableColumns(String catalog, String schema, String table) throws Exception;

   /** Columns of a view. */
   ColumnInfo[] getViewColumns(String catalog, String schema, String table) throws Exception;

   /** Parameters of a procedure. */
   ProcedureParameter[] getProcedureParameters(String catalog, String schema, String procedure) throws Exception;

   /** Default catalog. */
   String getDefaultCatalog();

   /** Default schema. */
   String getDefaultSchema();
}
