package BelsaNex;

/** An argument of a table function. */
class FunctionArgument {
   private final SqlExpression value;

   public FunctionArgument(SqlExpression value) {
      this.value = value;
   }

   public SqlExpression getValue() {
      return this.value;
   }
}
