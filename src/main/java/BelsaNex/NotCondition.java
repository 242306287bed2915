package BelsaNex;

/** NOT condition. */
class NotCondition extends SqlCondition {
   private final SqlExpression condition;

   public NotCondition(SqlExpression condition) {
      this.condition = condition;
   }

   public SqlExpression getCondition() {
      return this.condition;
   }
}
