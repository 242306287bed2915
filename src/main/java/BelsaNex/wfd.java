package BelsaNex;

/** Cache entry of procedure parameters (name kept from the obfuscated code). */
class wfd {
   private final rmb[] items;

   wfd(rmb[] items) {
      this.items = items == null ? new rmb[0] : items;
   }

   rmb[] a() {
      return this.items;
   }
}
