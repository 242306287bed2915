package BelsaNex;

/** A join to the next FROM item: type (INNER, LEFT, RIGHT, FULL, CROSS or "," for a comma), table and ON condition. */
class JoinClause {
   private final String type;
   private final TableRef table;
   private final SqlExpression condition;
   private final Object e;
   private final Object f;

   public JoinClause(String type, TableRef table, SqlExpression condition, Object e, Object f) {
      this.type = type;
      this.table = table;
      this.condition = condition;
      this.e = e;
      this.f = f;
   }

   public String getType() {
      return this.type;
   }

   public TableRef getTable() {
      return this.table;
   }

   public SqlExpression getCondition() {
      return this.condition;
   }

   /** Passed through unchanged. */
   public Object e() {
      return this.e;
   }

   /** Passed through unchanged. */
   public Object f() {
      return this.f;
   }
}
