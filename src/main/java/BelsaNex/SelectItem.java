package BelsaNex;

/** A select-list item made of any other expression, with its alias when it has one. */
class SelectItem extends SqlColumn {
   private final SqlExpression expression;
   private final boolean itemType;

   /** itemType: true when name is the item's alias. */
   public SelectItem(String name, SqlExpression expression, boolean itemType) {
      this.name = name;
      this.alias = itemType ? name : null;
      this.expression = expression;
      this.itemType = itemType;
   }

   public SqlExpression getExpression() {
      return this.expression;
   }

   public boolean getItemType() {
      return this.itemType;
   }
}
