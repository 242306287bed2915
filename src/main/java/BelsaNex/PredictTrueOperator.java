package BelsaNex;

import java.util.List;

/**
 * Rule of type PredictTrue that visits a query node with a new PredictTrueRunner on each call,
 * sharing the rule's metadata and error list; matching defers to accepts.
 */
final class PredictTrueOperator extends Rule {
   public PredictTrueOperator(MetadataProvider metadata, List<Exception> errors) {
      super(RuleType.PredictTrue, metadata, errors);
   }

   @Override
   public void process(QueryNode node, QueryContext context) {
      (new PredictTrueRunner(null, this.errors)).visit(node, this.metadata, context);
   }

   @Override
   protected boolean matches(QueryNode node) {
      return this.accepts(node);
   }
}
