package BelsaNex;

/**
 * left op [ANY|ALL] right [ESCAPE e]: comparisons, IS [NOT] NULL (right is the NULL literal),
 * IS [NOT] DISTINCT FROM, IN (right is a RowValue or a subquery) and LIKE.
 */
class ComparisonCondition extends SqlCondition {
   /** A condition that is never true. */
   public static final ComparisonCondition ALWAYS_FALSE =
      new ComparisonCondition(new SqlLiteral(ValueType.INTEGER, "1"), ComparisonOperator.EQUAL, new SqlLiteral(ValueType.INTEGER, "0"));

   private final SqlExpression left;
   private final ComparisonOperator operator;
   private final String quantifier;
   private final SqlExpression right;
   private final SqlExpression escape;

   public ComparisonCondition(SqlExpression left, ComparisonOperator operator, SqlExpression right) {
      this(left, operator, null, right, null);
   }

   public ComparisonCondition(SqlExpression left, ComparisonOperator operator, String quantifier, SqlExpression right, SqlExpression escape) {
      this.left = left;
      this.operator = operator;
      this.quantifier = quantifier;
      this.right = right;
      this.escape = escape;
   }

   public SqlExpression getLeft() {
      return this.left;
   }

   public ComparisonOperator getOperator() {
      return this.operator;
   }

   /** ANY or ALL of a quantified comparison, else null. */
   public String getQuantifier() {
      return this.quantifier;
   }

   public SqlExpression getRight() {
      return this.right;
   }

   public SqlExpression getEscape() {
      return this.escape;
   }
}
