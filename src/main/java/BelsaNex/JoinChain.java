package BelsaNex;

/** Join-chain helper. */
final class JoinChain {
   private JoinChain() {
   }

   /** A copy of the chain from root in which the join oldJoin is replaced by newJoin. */
   static TableRef replaceJoin(TableRef root, JoinClause oldJoin, JoinClause newJoin) {
      JoinClause j = root.getJoin();
      if (j == null) return root;
      if (j == oldJoin) return root.withJoin(newJoin);
      TableRef next = replaceJoin(j.getTable(), oldJoin, newJoin);
      return next == j.getTable() ? root : root.withJoin(new JoinClause(j.getType(), next, j.getCondition(), j.e(), j.f()));
   }
}
