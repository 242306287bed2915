package BelsaNex;

import java.util.List;

/** Checks the FULL OUTER JOINs of a query: each needs an ON condition. */
class FullOuterJoinRunner extends TreeVisitor {
   FullOuterJoinRunner(TreeVisitor parent, List<Exception> errors) {
      super(parent, errors);
   }

   @Override
   public void visit(QueryNode node, MetadataProvider metadata, QueryContext context) {
      for (SelectStatement select : selects(node)) {
         for (JoinClause j : select.getJoins()) {
            if ("FULL".equalsIgnoreCase(j.getType()) && j.getCondition() == null) {
               this.errors.add(new SqlException("42000", "A FULL OUTER JOIN needs an ON condition.", null));
            }
         }
      }
   }
}
