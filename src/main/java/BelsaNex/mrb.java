package BelsaNex;

/** A DML statement with a target table and a query (name kept from the obfuscated code). */
class mrb extends DmlStatement {
   public mrb(TableRef target, etb query) {
      super(target, query);
   }

   public etb d() {
      return this.query;
   }
}
