package BelsaNex;

/** The metadata source behind CachingMetadataProvider (name kept from the obfuscated code). */
interface snb {
   /** Columns of a table. */
   ColumnInfo[] a(String catalog, String schema, String table) throws Exception;

   /** Columns of a view. */
   ColumnInfo[] b(String catalog, String schema, String table) throws Exception;

   /** Parameters of a procedure. */
   rmb[] c(String catalog, String schema, String procedure) throws Exception;

   /** Default catalog. */
   String a();

   /** Default schema. */
   String b();
}
