package BelsaNex;

/** A DML statement with a target table and a query (name kept from the obfuscated code). */
class eub extends QueryNode {
   private TableRef target;
   private final etb query;

   public eub(TableRef target, etb query) {
      this.target = target;
      this.query = query;
   }

   @Override
   public TableRef getFrom() {
      return this.target;
   }

   @Override
   public void setFrom(TableRef target) {
      this.target = target;
   }

   /** The query whose rows the statement uses, or null. */
   public etb f() {
      return this.query;
   }
}
