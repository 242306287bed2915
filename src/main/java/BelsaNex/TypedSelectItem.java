package BelsaNex;

/** A select item qualified by the table it belongs to. */
class TypedSelectItem extends SelectItem {
   private final String qualifier;

   public TypedSelectItem(String name, SqlExpression expression, boolean nameIsAlias, String qualifier) {
      super(name, expression, nameIsAlias);
      this.qualifier = qualifier;
   }

   @Override
   public String getQualifier() {
      return this.qualifier;
   }
}
