package BelsaNex;

/** EXISTS (query). */
class ExistsCondition extends SqlCondition {
   private QueryExpression query;

   public ExistsCondition(QueryExpression query) {
      this.query = query;
   }

   public QueryExpression getQuery() {
      return this.query;
   }

   @Override
   public ExistsCondition clone() {
      ExistsCondition copy = (ExistsCondition)super.clone();
      copy.query = this.query.clone();
      return copy;
   }
}
