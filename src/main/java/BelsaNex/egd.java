package BelsaNex;

/** Cache entry of a column list (name kept from the obfuscated code). */
class egd {
   private final ColumnInfo[] items;

   egd(ColumnInfo[] items) {
      this.items = items;
   }

   ColumnInfo[] a() {
      return this.items;
   }
}
