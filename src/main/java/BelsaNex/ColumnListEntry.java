package BelsaNex;

/** Cache entry of a column list. */
class ColumnListEntry {
   private final ColumnInfo[] items;

   ColumnListEntry(ColumnInfo[] items) {
      this.items = items;
   }

   ColumnInfo[] getItems() {
      return this.items;
   }
}
