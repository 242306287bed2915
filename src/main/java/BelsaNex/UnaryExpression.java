package BelsaNex;

/** A prefix operator (- or +) applied to an operand. */
class UnaryExpression extends SqlExpression {
   private final String operator;
   private final SqlExpression operand;

   public UnaryExpression(String operator, SqlExpression operand) {
      this.operator = operator;
      this.operand = operand;
   }

   public String getOperator() {
      return this.operator;
   }

   public SqlExpression getOperand() {
      return this.operand;
   }
}
