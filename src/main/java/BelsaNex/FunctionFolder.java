package BelsaNex;

import java.math.BigDecimal;

/** Folds a call of a registered, deterministic SQL function whose arguments are all literals into its result literal. */
final class FunctionFolder implements ExpressionRule {
   @Override
   public boolean matches(SqlExpression e, SqlExpression parent) {
      if (!(e instanceof SqlFunctionCall)) return false;
      SqlFunctionCall call = (SqlFunctionCall)e;
      if (call.isEscapeFunction() || call.getQualifier() != null || call.getModifiers() != null) return false;
      SqlFunction function = FunctionRegistry.get(call.getName());
      if (function == null || !function.isDeterministic()) return false;
      for (SqlExpression a : call.getArguments()) {
         if (!(a instanceof SqlLiteral)) return false;
      }
      return true;
   }

   @Override
   public SqlExpression rewrite(SqlExpression e, SqlExpression parent) {
      SqlFunctionCall call = (SqlFunctionCall)e;
      Object[] args = new Object[call.getArguments().size()];
      for (int i = 0; i < args.length; i++) args[i] = call.getArguments().get(i).getValue().getObject();
      Object value;
      try {
         value = FunctionRegistry.get(call.getName()).evaluate(new EvalContext(), args);
      } catch (Exception ex) {
         return e; // left to the server, which reports the error
      }
      SqlLiteral literal = toLiteral(value);
      if (literal == null) return e;
      return call.hasAlias() ? new SelectItem(call.getAlias(), literal, true) : literal;
   }

   /** The literal of a function result, or null for a value no literal can hold. */
   static SqlLiteral toLiteral(Object v) {
      if (v == null) return SqlLiteral.nullLiteral();
      if (v instanceof DateTimeValue) {
         int kind = ((DateTimeValue)v).getKind();
         String text = v.toString().replaceAll("(\\.\\d{7})\\d+$", "$1"); // HANA keeps 7 fractional digits
         return new SqlLiteral(ValueType.DATETIME, text, kind == DateTimeValue.KIND_DATE ? "DATE" : kind == DateTimeValue.KIND_TIME ? "TIME" : "TIMESTAMP");
      }
      if (v instanceof Boolean) return ((Boolean)v) ? SqlLiteral.trueLiteral() : SqlLiteral.falseLiteral();
      if (v instanceof Integer || v instanceof Short || v instanceof Byte) return new SqlLiteral(ValueType.INTEGER, v.toString());
      if (v instanceof Long) return new SqlLiteral(ValueType.LONG, v.toString());
      if (v instanceof BigDecimal) return new SqlLiteral(ValueType.DECIMAL, ((BigDecimal)v).toPlainString());
      if ((v instanceof Double || v instanceof Float) && Double.isFinite(((Number)v).doubleValue())) return new SqlLiteral(ValueType.DOUBLE, v.toString());
      if (v instanceof String) return new SqlLiteral(ValueType.STRING, (String)v);
      return null;
   }
}
