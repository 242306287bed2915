/*
 * Rule of type FullOuterJoin that visits a query node with a new FullOuterJoinRunner on each call,
 * sharing the rule's metadata and error list; matching defers to accepts.
 */
package BelsaNex;

import java.util.List;

public final class FullOuterJoinOperator extends Rule {
   public FullOuterJoinOperator(MetadataProvider metadata, List<Exception> errors) {
      super(RuleType.FullOuterJoin, metadata, errors);
   }

   @Override
   public void process(QueryNode node, QueryContext context) {
      (new FullOuterJoinRunner(null, this.errors)).visit(node, this.metadata, context);
   }

   @Override
   protected boolean matches(QueryNode node) {
      return this.accepts(node);
   }
}
