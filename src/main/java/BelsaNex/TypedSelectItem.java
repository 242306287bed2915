package BelsaNex;

/** A select item qualified by the table it belongs to. */
class TypedSelectItem extends SelectItem {
   private final String qualifier;

   public TypedSelectItem(String name, SqlExpression expression, boolean itemType, String qualifier) {
      super(name, expression, itemType);
      this.qualifier = qualifier;
   }

   @Override
   public String getQualifier() {
      return this.qualifier;
   }
}
