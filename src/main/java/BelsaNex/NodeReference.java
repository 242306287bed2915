package BelsaNex;

/** A slot holding the root of a tree, so that a rewriter can replace the root. */
class NodeReference {
   private QueryNode node;

   public NodeReference(QueryNode node) {
      this.node = node;
   }

   public QueryNode get() {
      return this.node;
   }

   public void set(QueryNode node) {
      this.node = node;
   }
}
