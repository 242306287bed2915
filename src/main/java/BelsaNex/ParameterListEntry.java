package BelsaNex;

/** Cache entry of procedure parameters. */
class ParameterListEntry {
   private final rmb[] items;

   ParameterListEntry(rmb[] items) {
      this.items = items == null ? new rmb[0] : items;
   }

   rmb[] getItems() {
      return this.items;
   }
}
