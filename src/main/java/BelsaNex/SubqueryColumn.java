package BelsaNex;

/** A scalar subquery in a select list. */
class SubqueryColumn extends SqlColumn {
   private SubqueryExpression expression;

   public SubqueryColumn(String name, SubqueryExpression expression, boolean hasAlias) {
      this.name = name;
      this.alias = hasAlias ? name : null;
      this.expression = expression;
   }

   public SqlExpression getExpression() {
      return this.expression;
   }

   @Override
   public SubqueryColumn clone() {
      SubqueryColumn copy = (SubqueryColumn)super.clone();
      copy.expression = this.expression.clone();
      return copy;
   }
}
