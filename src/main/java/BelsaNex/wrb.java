package BelsaNex;

/** A DML statement on a target table without a query (name kept from the obfuscated code). */
class wrb extends QueryNode {
   private TableRef target;

   public wrb(TableRef target) {
      this.target = target;
   }

   @Override
   public TableRef getFrom() {
      return this.target;
   }

   @Override
   public void setFrom(TableRef target) {
      this.target = target;
   }
}
