package BelsaNex;

/** A DML statement with a target table and a query. */
class mrb extends DmlStatement {
   public mrb(TableRef target, QueryExpression query) {
      super(target, query);
   }

   public QueryExpression d() {
      return this.query;
   }
}
