package BelsaNex;

import java.sql.SQLException;

/** The relative date ranges by function name. */
final class DateFunctions {
   private DateFunctions() {
   }

   /** The range a call such as LAST_MONTH() or NEXT_N_YEARS(2) names, else null (config is not read: bounds are local time). */
   static DateRange resolveRange(SqlFunctionCall call, ConnectionConfig config) throws SQLException {
      if (call == null || call.getName() == null || call.getQualifier() != null) return null;
      String name = call.getName().toUpperCase();
      DateRangeContext context = new DateRangeContext();
      DateRange range;
      boolean counted = false;
      switch (name) {
      case "LAST_90_DAYS": range = new Last90DaysRange(context); break;
      case "THIS_QUARTER": range = new ThisQuarterRange(context); break;
      case "LAST_MONTH": range = new LastMonthPeriod(context); break;
      case "LAST_QUARTER": range = new LastQuarterFunction(context); break;
      case "NEXT_N_MONTHS": range = new NextNMonthsRange(context); counted = true; break;
      case "NEXT_N_YEARS": range = new NextNYearsRange(context); counted = true; break;
      default: return null;
      }
      NodeList<SqlExpression> args = call.getArguments();
      if (args.size() != (counted ? 1 : 0)) {
         throw new SqlException("42000", name + " takes " + (counted ? "one argument" : "no arguments") + ".", null);
      }
      if (counted) {
         SqlExpression n = args.get(0);
         if (!(n instanceof SqlLiteral) || (((SqlLiteral)n).getType() != ValueType.INTEGER && ((SqlLiteral)n).getType() != ValueType.LONG)) {
            throw new SqlException("42000", name + " needs an integer literal argument.", null);
         }
         range.count = Integer.parseInt(((SqlLiteral)n).getText());
      }
      return range;
   }
}
