package BelsaNex;

/** A metadata source that returns its column lists wrapped. */
interface ColumnListSource extends MetadataSource {
   /** Columns of a table. */
   egd getTableColumnList(String catalog, String schema, String table) throws Exception;

   /** Columns of a view. */
   egd getViewColumnList(String catalog, String schema, String table) throws Exception;
}
