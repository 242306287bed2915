package BelsaNex;

/** A select-list item made of any other expression, with its alias when it has one. */
class SelectItem extends SqlColumn {
   private final SqlExpression expression;
   private final boolean nameIsAlias;

   /** nameIsAlias: true when name is the item's alias. */
   public SelectItem(String name, SqlExpression expression, boolean nameIsAlias) {
      this.name = name;
      this.alias = nameIsAlias ? name : null;
      this.expression = expression;
      this.nameIsAlias = nameIsAlias;
   }

   public SqlExpression getExpression() {
      return this.expression;
   }

   public boolean isNameAlias() {
      return this.nameIsAlias;
   }
}
