package BelsaNex;

/** Metadata of the SQL layer: columns of tables, default catalog and schema. */
interface MetadataProvider {
   /** Parameters of a procedure. */
   ProcedureParameter[] getProcedureParameters(String catalog, String schema, String procedure) throws Exception;

   ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception;

   /** The columns of the table whose name matches the pattern (% and _ wildcards; null = all). */
   default ColumnInfo[] getColumns(String catalog, String schema, String table, String columnPattern) throws Exception {
      ColumnInfo[] all = this.getColumns(catalog, schema, table);
      if (all == null) return new ColumnInfo[0];
      if (columnPattern == null) return all;
      String pattern = columnPattern.replace('%', '*').replace('_', '?');
      return java.util.Arrays.stream(all).filter(c -> StringUtil.matches(c.getName(), pattern)).toArray(ColumnInfo[]::new);
   }

   /** Columns of a view. */
   ColumnInfo[] getViewColumns(String catalog, String schema, String table) throws Exception;

   /** Keys of a table. */
   TableKey[] getKeys(String catalog, String schema, String table) throws Exception;

   /** Default catalog. */
   String getDefaultCatalog();

   /** Default schema. */
   String getDefaultSchema();
}
