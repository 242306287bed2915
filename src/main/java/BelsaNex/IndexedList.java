package BelsaNex;

class IndexedList extends ObjectList {
   public IndexEntry getItem(int index) {
      return (IndexEntry)this.items.get(index);
   }
}
