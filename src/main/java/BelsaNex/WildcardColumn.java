package BelsaNex;

/** * or qualifier.* in a select list, or the * of COUNT(*). */
class WildcardColumn extends SqlColumn {
   private final String qualifier;

   public WildcardColumn(String qualifier) {
      this.name = "*";
      this.qualifier = qualifier;
   }

   @Override
   public String getQualifier() {
      return this.qualifier;
   }
}
