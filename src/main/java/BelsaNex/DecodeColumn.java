package BelsaNex;

/** A select-list item "left IS [NOT] DISTINCT FROM right". */
class DecodeColumn extends SqlColumn {
   private final SqlExpression left;
   private final SqlExpression right;
   private final boolean notDistinct;

   public DecodeColumn(String alias, SqlExpression left, SqlExpression right, boolean notDistinct) {
      this.name = alias;
      this.alias = alias;
      this.left = left;
      this.right = right;
      this.notDistinct = notDistinct;
   }

   public SqlExpression getLeftExpression() {
      return this.left;
   }

   public SqlExpression getRightExpression() {
      return this.right;
   }

   public boolean isNotDistinct() {
      return this.notDistinct;
   }
}
