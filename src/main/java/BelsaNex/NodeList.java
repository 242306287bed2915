package BelsaNex;

import java.util.ArrayList;
import java.util.Collection;

/** A list of syntax-tree nodes. */
class NodeList<T> extends ArrayList<T> {
   public NodeList() {
   }

   public NodeList(Collection<? extends T> items) {
      super(items);
   }

   public NodeList<T> getItems() {
      return this;
   }
}
