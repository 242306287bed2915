package BelsaNex;

/** Cache entry of procedure parameters. */
class ParameterListEntry {
   private final ProcedureParameter[] items;

   ParameterListEntry(ProcedureParameter[] items) {
      this.items = items == null ? new ProcedureParameter[0] : items;
   }

   ProcedureParameter[] getItems() {
      return this.items;
   }
}
