package BelsaNex;

/** EXISTS (subquery) in a select list. */
class ExistsColumn extends SqlColumn {
   private SubqueryExpression expression;

   public ExistsColumn(String name, boolean hasAlias, SubqueryExpression expression) {
      this.name = name;
      this.alias = hasAlias ? name : null;
      this.expression = expression;
   }

   public SqlExpression getExpression() {
      return this.expression;
   }

   @Override
   public ExistsColumn clone() {
      ExistsColumn copy = (ExistsColumn)super.clone();
      copy.expression = this.expression.clone();
      return copy;
   }
}
