package BelsaNex;

/** A subquery used as a value: scalar subquery, IN / ANY / ALL operand. */
class SubqueryExpression extends SqlExpression {
   private QueryExpression query;

   public SubqueryExpression(QueryExpression query) {
      this.query = query;
   }

   public QueryExpression getQuery() {
      return this.query;
   }

   /** The copy has its own copy of the query. */
   @Override
   public SubqueryExpression clone() {
      SubqueryExpression copy = (SubqueryExpression)super.clone();
      copy.query = this.query.clone();
      return copy;
   }
}
