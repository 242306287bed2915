package BelsaNex;

/** A DML statement with a target table and a query. */
class vtb extends DmlStatement {
   public vtb(TableRef target, QueryExpression query) {
      super(target, query);
   }

   public QueryExpression d() {
      return this.query;
   }
}
