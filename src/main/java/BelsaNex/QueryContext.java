package BelsaNex;

/** What a rule or visitor knows of where it works: the query node it was started on. */
class QueryContext {
   private final QueryNode query;

   private QueryContext(QueryNode query) {
      this.query = query;
   }

   public static QueryContext of(QueryNode query) {
      return new QueryContext(query);
   }

   public QueryNode getQuery() {
      return this.query;
   }
}
