package BelsaNex;

/** left op right for || + - * / %. */
class BinaryExpression extends SqlExpression {
   private final SqlExpression left;
   private final ExpressionOperator operator;
   private final SqlExpression right;

   public BinaryExpression(SqlExpression left, ExpressionOperator operator, SqlExpression right) {
      this.left = left;
      this.operator = operator;
      this.right = right;
   }

   public SqlExpression getLeft() {
      return this.left;
   }

   public ExpressionOperator getOperator() {
      return this.operator;
   }

   public SqlExpression getRight() {
      return this.right;
   }
}
