package BelsaNex;

/** A DML statement with a target table and a query. */
class eub extends DmlStatement {
   public eub(TableRef target, QueryExpression query) {
      super(target, query);
   }

   public QueryExpression f() {
      return this.query;
   }
}
