package BelsaNex;

import java.util.List;

final class PredictTrueOperator extends Rule {
   public PredictTrueOperator(MetadataProvider resources, List<Exception> warnings) {
      super(RuleType.PredictTrue, resources, warnings);
   }

   @Override
   public void process(QueryNode data, QueryContext newRows) {
      (new PredictTrueRunner(null, this.errors)).visit(data, this.scope, newRows);
   }

   @Override
   protected boolean matches(QueryNode track) {
      return this.accepts(track);
   }
}
