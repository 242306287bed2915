package BelsaNex;

import java.util.List;

public final class FullOuterJoinOperator extends Rule {
   public FullOuterJoinOperator(MetadataProvider resources, List<Exception> warnings) {
      super(RuleType.FullOuterJoin, resources, warnings);
   }

   @Override
   public void process(QueryNode data, QueryContext newRows) {
      (new FullOuterJoinRunner(null, this.errors)).visit(data, this.scope, newRows);
   }

   @Override
   protected boolean matches(QueryNode track) {
      return this.accepts(track);
   }
}
