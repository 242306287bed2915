package BelsaNex;

class IndexedList extends ItemList {
   public ListItem getItem(int index) {
      return (ListItem)this.items.get(index);
   }
}
