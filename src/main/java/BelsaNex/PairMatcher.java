/*
 * Two join pairs match when KindComparator accepts their kinds and their sides agree, either as
 * given or swapped.
 */
package BelsaNex;

final class PairMatcher {
   private KindComparator comparator = new KindComparator();

   public boolean isMatch(JoinPair actual, JoinPair expected) {
      if (!this.comparator.matches(actual.getKind(), expected.getKind())) {
         return false;
      } else {
         // the pairs match in either direction
         boolean match1 = Settings.sameText(actual.getLeft(), expected.getLeft()) && Settings.sameText(actual.getRight(), expected.getRight());
         // For example, actual (A, B) and expected (B, A) fail the first test but pass this one.
         boolean match2 = Settings.sameText(actual.getLeft(), expected.getRight()) && Settings.sameText(expected.getLeft(), actual.getRight());
         return match1 || match2;
      }
   }
}
