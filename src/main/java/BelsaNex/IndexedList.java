/*
 * Presents ObjectList's items as IndexEntry; configure resets the list to count null slots so
 * setItem can fill any index below count.
 */
package BelsaNex;

class IndexedList extends ObjectList {
   public IndexEntry getItem(int index) {
      return (IndexEntry)this.items.get(index);
   }

   public void configure(int count) {
      this.items.clear();
      for (int i = 0; i < count; i++) {
         this.items.add(null);
      }
   }

   public void setItem(int index, IndexEntry item) {
      this.items.set(index, item);
   }
}
