package BelsaNex;

import java.util.List;

final class PredictTrueOperator extends Operator {
   public PredictTrueOperator(ResourceSet resources, List<Exception> warnings) {
      super(OperatorType.PredictTrue, resources, warnings);
   }

   @Override
   public void runOperator(DataTable data, RowSink newRows) {
      (new PredictTrueRunner(null, this.resources)).run(data, this.input, newRows);
   }

   @Override
   protected boolean matches(DataTable track) {
      return this.accepts(track);
   }
}
