package BelsaNex;

/** (expression). */
class ParenthesizedExpression extends UnaryExpression {
   public ParenthesizedExpression(SqlExpression operand) {
      super("(", operand);
   }
}
