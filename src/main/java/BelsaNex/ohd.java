package BelsaNex;

/** Cache keys of metadata (name kept from the obfuscated code). */
final class ohd {
   private ohd() {
   }

   /** One key per catalog.schema.name; null parts allowed. */
   static String a(String catalog, String schema, String name) {
      return (catalog == null ? "" : catalog) + "\u0001" + (schema == null ? "" : schema) + "\u0001"
         + (name == null ? "" : name);
   }
}
