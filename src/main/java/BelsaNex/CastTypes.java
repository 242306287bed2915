package BelsaNex;

/** Target types of a CAST(value AS type) call. */
final class CastTypes {
   private CastTypes() {
   }

   /** java.sql.Types of the target type names of the call (0 when unknown). */
   static int[] getTargetTypes(SqlFunctionCall cast) {
      NodeList<SqlExpression> args = cast.getArguments();
      int[] types = new int[Math.max(0, args.size() - 1)];
      for (int i = 1; i < args.size(); i++) {
         String name = args.get(i) instanceof SqlLiteral ? ((SqlLiteral)args.get(i)).getText() : "";
         name = name.toUpperCase();
         int p = name.indexOf('(');
         if (p >= 0) name = name.substring(0, p).trim();
         types[i - 1] = name.equals("TIMESTAMP") || name.equals("SECONDDATE") || name.equals("DATETIME") ? 93
            : name.equals("DATE") ? 91 : name.equals("TIME") ? 92 : name.equals("INTEGER") || name.equals("INT") ? 4
            : name.equals("BIGINT") ? -5 : name.equals("DOUBLE") ? 8 : name.equals("DECIMAL") ? 3
            : name.equals("VARCHAR") || name.equals("NVARCHAR") ? 12 : 0;
      }
      return types;
   }
}
