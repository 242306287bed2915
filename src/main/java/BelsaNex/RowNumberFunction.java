/*
 * SQL function _ROW_NUMBER_ whose evaluate always returns -1 and which reports itself as
 * non-deterministic.
 */
package BelsaNex;

public class RowNumberFunction extends SqlFunction {
   public RowNumberFunction() {
      super("_ROW_NUMBER_", 4, 0, 1);
   }

   @Override
   public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
      return -1;
   }

   @Override
   public boolean isDeterministic() {
      return false;
   }
}
