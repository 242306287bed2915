package BelsaNex;

/** A join of two tables by kind (INNER, LEFT, ...): left and right table names. */
final class JoinPair {
   private final String kind;
   private final String left;
   private final String right;

   JoinPair(String kind, String left, String right) {
      this.kind = kind;
      this.left = left;
      this.right = right;
   }

   public String getKind() {
      return this.kind;
   }

   public String getLeft() {
      return this.left;
   }

   public String getRight() {
      return this.right;
   }
}
