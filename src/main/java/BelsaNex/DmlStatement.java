package BelsaNex;

/** A DML statement: a target table and, for some, the query whose rows it uses (eub, vtb, mrb, wrb). */
abstract class DmlStatement extends QueryNode {
   private TableRef target;
   /** The query whose rows the statement uses, or null. */
   protected final QueryExpression query;

   protected DmlStatement(TableRef target, QueryExpression query) {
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
}
