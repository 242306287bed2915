package BelsaNex;

import java.util.List;

public final class FullOuterJoinOperator extends Operator {
   public FullOuterJoinOperator(ResourceSet resources, List<Exception> warnings) {
      super(OperatorType.FullOuterJoin, resources, warnings);
   }

   @Override
   public void runOperator(DataTable data, RowSink newRows) {
      (new FullOuterJoinRunner(null, this.resources)).run(data, this.input, newRows);
   }

   @Override
   protected boolean matches(DataTable track) {
      return this.accepts(track);
   }
}
