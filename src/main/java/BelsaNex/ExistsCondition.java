package BelsaNex;

/** EXISTS (query). */
class ExistsCondition extends SqlCondition {
   private etb query;

   public ExistsCondition(etb query) {
      this.query = query;
   }

   public etb getQuery() {
      return this.query;
   }

   @Override
   public ExistsCondition clone() {
      ExistsCondition copy = (ExistsCondition)super.clone();
      copy.query = this.query.clone();
      return copy;
   }
}
