/*
 * Implements the SQL EXTRACT(part, value) function. It lowercases the first argument and looks it
 * up in a fixed table of six date parts. It takes the second argument as a DateTimeValue or parses
 * it from its string form, then returns the matching integer field. A null or empty part, or an
 * unknown part, throws an error. A null, empty or unparseable value returns null.
 */
package BelsaNex;

import java.util.Hashtable;

public class ExtractFunction extends SqlFunction {
   /**
    * Keys are lowercase because evaluate lowercases the argument first, so 'YEAR', 'Year' and
    * 'year' all find the same entry. The map is filled once in the static block and only read
    * afterwards.
    */
   private static final Hashtable<String, DatePart> datePartMap = new Hashtable<>();

   static {
      datePartMap.put("year", DatePart.YEAR);
      datePartMap.put("month", DatePart.MONTH);
      datePartMap.put("day", DatePart.DAY);
      datePartMap.put("hour", DatePart.HOUR);
      datePartMap.put("minute", DatePart.MINUTE);
      datePartMap.put("second", DatePart.SECOND);
   }

   public ExtractFunction() {
      // The trailing 2, 2 match the two arguments evaluate reads: the part name and the date
      // value.
      super("EXTRACT", java.sql.Types.INTEGER, 2, 2);
   }

   @Override
   public Object evaluate(EvalContext context, Object[] paramValues) throws Exception {
      this.checkArguments(paramValues);
      String datePart;
      // The part is checked before the date, so EXTRACT(NULL, NULL) throws rather than returning
      // null.
      if (!this.isNull(paramValues[0]) && ValueConverter.asString(paramValues[0], null).length() > 0) {
         datePart = ValueConverter.asString(paramValues[0], null).toLowerCase();
         if (this.isNull(paramValues[1])) {
            return null;
         } else {
            DateTimeValue date;
            if (paramValues[1] instanceof DateTimeValue) {
               date = (DateTimeValue)paramValues[1];
            } else {
               String strDateTime = ValueConverter.asString(paramValues[1], null);
               if (StringUtil.isEmpty(strDateTime)) {
                  return null;
               }

               date = ValueConverter.asDateTime(strDateTime, null);
               if (date == null) {
                  return null;
               }
            }

            // A name outside the map, for example 'week', goes to the else branch and throws with
            // the lowercased name in the message.
            if (datePartMap.containsKey(datePart)) {
               DatePart part = datePartMap.get(datePart);
               switch (part) {
                  case YEAR:
                     return date.getYear();
                  case MONTH:
                     return date.getMonth();
                  case DAY:
                     return date.getDay();
                  case HOUR:
                     return date.getHour();
                  case MINUTE:
                     return date.getMinute();
                  case SECOND:
                     return date.getSecond();
                  // Every value in the map has a case above, so this is reached only if the map
                  // gains a part without one.
                  default:
                     throw ErrorFactory.create("Function", Messages.get("Invalid date-part string."), new Object[0]);
               }
            } else {
               throw ErrorFactory.create("Function", Messages.format("The parameter '{0}' is not supported!", new Object[]{datePart}), new Object[0]);
            }
         }
      } else {
         throw ErrorFactory.create("Function", Messages.get("The date part cannot be null."), new Object[0]);
      }
   }
}
