package BelsaNex;

/** Target types of a CAST(value AS type) call. */
final class CastTypes {
   private CastTypes() {
   }

   /** java.sql.Types of the target type names of the call, from the HANA type table (0 when unknown). */
   static int[] getTargetTypes(SqlFunctionCall cast) {
      NodeList<SqlExpression> args = cast.getArguments();
      int[] types = new int[Math.max(0, args.size() - 1)];
      for (int i = 1; i < args.size(); i++) {
         String name = args.get(i) instanceof SqlLiteral ? ((SqlLiteral)args.get(i)).getText() : "";
         int p = name.indexOf('(');
         TypeInfo type = TypeMapping.findType((p >= 0 ? name.substring(0, p) : name).trim(), null, null, null);
         types[i - 1] = type == null ? 0 : type.code;
      }
      return types;
   }
}
