package BelsaNex;

/** A DML statement on a target table without a query (name kept from the obfuscated code). */
class wrb extends DmlStatement {
   public wrb(TableRef target) {
      super(target, null);
   }
}
