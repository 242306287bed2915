package BelsaNex;

/** left AND/OR right. */
class LogicalCondition extends SqlCondition {
   private final SqlExpression left;
   private final LogicalOperator operator;
   private final SqlExpression right;

   public LogicalCondition(SqlExpression left, LogicalOperator operator, SqlExpression right) {
      this.left = left;
      this.operator = operator;
      this.right = right;
   }

   public SqlExpression getLeft() {
      return this.left;
   }

   public LogicalOperator getOperator() {
      return this.operator;
   }

   public SqlExpression getRight() {
      return this.right;
   }
}
