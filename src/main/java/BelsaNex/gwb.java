package BelsaNex;

/** A metadata source that returns its column lists wrapped (name kept from the obfuscated code). */
interface gwb extends snb {
   /** Columns of a table. */
   egd h(String catalog, String schema, String table) throws Exception;

   /** Columns of a view. */
   egd i(String catalog, String schema, String table) throws Exception;
}
