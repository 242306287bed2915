/*
 * SQL SPLIT(value, delimiter, position) returns the token at a 1-based position, counting from the
 * end when the position is negative. It returns null when any argument is null, the delimiter is
 * empty or the position falls outside the tokens.
 */
package BelsaNex;

public class SplitFunction extends SqlFunction {
   public SplitFunction() {
      super("SPLIT", 12, 3, 3);
   }

   @Override
   public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
      this.checkArguments(args);
      if (!this.isNull(args[0]) && !this.isNull(args[1]) && !this.isNull(args[2])) {
         String value = ValueConverter.asString(args[0], null);
         String delim = ValueConverter.asString(args[1], null);
         if (Settings.isEmpty(delim)) {
            return null;
         } else {
            int order = ValueConverter.toInt(args[2], 1);
            // Only the first character of the delimiter is used.
            String[] tokens = Settings.split(value, delim.charAt(0));
            // With tokens a, b, c: position 2 gives index 1, "b"; -1 gives index 2, "c"; 0 gives
            // -1, so null.
            if (order < 0) {
               order += tokens.length;
            } else {
               --order;
            }

            return order >= 0 && order < tokens.length ? tokens[order] : null;
         }
      } else {
         return null;
      }
   }
}
