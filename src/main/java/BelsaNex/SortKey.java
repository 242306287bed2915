package BelsaNex;

/** An ORDER BY key: expression [ASC|DESC] [NULLS FIRST|LAST]. */
class SortKey {
   private final SqlExpression expression;
   private final String direction;
   private final String nullOrdering;
   private final String collation;

   public SortKey(SqlExpression expression, String direction, String nullOrdering, String collation) {
      this.expression = expression;
      this.direction = direction;
      this.nullOrdering = nullOrdering;
      this.collation = collation;
   }

   public SqlExpression getExpression() {
      return this.expression;
   }

   /** ASC, DESC or null. */
   public String getDirection() {
      return this.direction;
   }

   /** FIRST, LAST or null. */
   public String getNullOrdering() {
      return this.nullOrdering;
   }

   public String getCollation() {
      return this.collation;
   }
}
