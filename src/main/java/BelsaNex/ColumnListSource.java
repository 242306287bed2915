package BelsaNex;

/** A metadata source that returns its column lists wrapped. */
interface ColumnListSource extends MetadataSource {
   /** Columns of a table. */
   ColumnListEntry getTableColumnList(String catalog, String schema, String table) throws Exception;

   /** Columns of a view. */
   ColumnListEntry getViewColumnList(String catalog, String schema, String table) throws Exception;
}
