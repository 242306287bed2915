package BelsaNex;

/** A DML statement on a target table without a query. */
class wrb extends DmlStatement {
   public wrb(TableRef target) {
      super(target, null);
   }
}
