package BelsaNex;

/** Cache keys of metadata. */
final class MetadataKeys {
   private MetadataKeys() {
   }

   /** One key per catalog.schema.name; null parts allowed. */
   static String of(String catalog, String schema, String name) {
      return (catalog == null ? "" : catalog) + "\u0001" + (schema == null ? "" : schema) + "\u0001"
         + (name == null ? "" : name);
   }
}
