/*
 * Implements DATE_TRUNC2, which truncates a date-time value to the start of a named unit, from
 * millennium down to second. It takes a unit name, a value and an optional first day of the week.
 * Unit names are looked up in lower case in a static table, and the first day of the week matters
 * only for WEEK.
 */
package BelsaNex;

import java.util.Hashtable;

public class DateTruncFunction extends SqlFunction
{
  /**
   * Maps lowercase unit names to parts. dayofyear, weekday and day all truncate to the day.
   */
  private static final Hashtable<String, DatePart> unitsByName;

  public DateTruncFunction()
  {
    super("DATE_TRUNC2", java.sql.Types.TIMESTAMP, 2, 3);
  }

  @Override
  public Object evaluate(EvalContext context, Object[] args) throws Exception
  {
    checkArguments(args);
    // A null or empty unit is an error, but a null value returns null.
    if (isNull(args[0]))
      throw ErrorFactory.create("Function", Messages.get("The date part cannot be null."), new Object[0]);
    if (ValueConverter.asString(args[0], null).length() <= 0)
      throw ErrorFactory.create("Function", Messages.get("The date part cannot be null."), new Object[0]);
    if (isNull(args[1]))
      return null;

    // Sunday is 0 through Saturday 6. A missing, null or unrecognised day name keeps 0.
    int weekStart = 0;
    if ((args.length > 2) && (!isNull(args[2])))
    {
      String day = ValueConverter.asString(args[2], null);
      if (StringUtil.equalsIgnoreCase(day, "sunday"))
        weekStart = 0;
      else if (StringUtil.equalsIgnoreCase(day, "monday"))
      weekStart = 1;
      else if (StringUtil.equalsIgnoreCase(day, "tuesday"))
      weekStart = 2;
      else if (StringUtil.equalsIgnoreCase(day, "wednesday"))
      weekStart = 3;
      else if (StringUtil.equalsIgnoreCase(day, "thursday"))
      weekStart = 4;
      else if (StringUtil.equalsIgnoreCase(day, "friday"))
      weekStart = 5;
      else if (StringUtil.equalsIgnoreCase(day, "saturday")) {
        weekStart = 6;
      }
    }

    DateTimeValue dateVal = ValueConverter.asDateTime(args[1], null);
    // A value that cannot be converted returns null instead of raising an error.
    if (dateVal == null)
      return null;
    DatePart unit = DatePart.NONE;
    String unitStr = ValueConverter.asString(args[0], null).toLowerCase();
    // An unknown name keeps NONE, which matches no case and reaches the invalid date-part error.
    if (unitsByName.containsKey(unitStr))
      unit = unitsByName.get(unitStr.toLowerCase());
    switch (unit)
    {
    case MILLENNIUM:
      // Integer division drops the lower digits: year 2024 gives 2000 here, 2000 for CENTURY and
      // 2020 for DECADE.
      int mYear = 1000 * (dateVal.getYear() / 1000);
      return new DateTimeValue(mYear, 1, 1);
    case CENTURY:
      int cYear = 100 * (dateVal.getYear() / 100);
      return new DateTimeValue(cYear, 1, 1);
    case DECADE:
      int dYear = 10 * (dateVal.getYear() / 10);
      return new DateTimeValue(dYear, 1, 1);
    case YEAR:
      return new DateTimeValue(dateVal.getYear(), 1, 1);
    case QUARTER:
    {
      // Quarter index 0 to 3. Month 8 gives (8 - 1) / 3 = 2, so the quarter starts in month 7.
      int quarter = (dateVal.getMonth() - 1) / 3;
      return new DateTimeValue(dateVal.getYear(), quarter * 3 + 1, 1);
    }
    case MONTH:
      return new DateTimeValue(dateVal.getYear(), dateVal.getMonth(), 1);
    case WEEK:
    {
      int day = dateVal.getDayOfWeek();
      // diff is how many days to step back, wrapping by 7. With weekStart 1 (monday): day 3 gives
      // 2, day 0 gives 6, and day 1 gives 0.
      int diff = 0;
      if (day > weekStart)
        diff = day - weekStart;
      else if (day < weekStart) {
        diff = day - weekStart + 7;
      }
      // Built from the date fields only, so the time of day is not carried into the result.
      DateTimeValue weekStartDate = new DateTimeValue(dateVal.getYear(), dateVal.getMonth(), dateVal.getDay());
      weekStartDate.addDays(-diff);
      return weekStartDate;
    }
    case DAY:
      return new DateTimeValue(dateVal.getYear(), dateVal.getMonth(), dateVal.getDay());
    case HOUR:
      return new DateTimeValue(dateVal.getYear(), dateVal.getMonth(), dateVal.getDay(), dateVal.getHour(), 0, 0);
    case MINUTE:
      return new DateTimeValue(dateVal.getYear(), dateVal.getMonth(), dateVal.getDay(), dateVal.getHour(), dateVal.getMinute(), 0);
    case SECOND:
      return new DateTimeValue(dateVal.getYear(), dateVal.getMonth(), dateVal.getDay(), dateVal.getHour(), dateVal.getMinute(), dateVal.getSecond());
    }

    throw ErrorFactory.create("Function", Messages.get("Invalid date-part string."), new Object[0]);
  }

  static
  {
    unitsByName = new Hashtable<>();
    unitsByName.put("millennium", DatePart.MILLENNIUM);
    unitsByName.put("century", DatePart.CENTURY);
    unitsByName.put("decade", DatePart.DECADE);
    unitsByName.put("year", DatePart.YEAR);
    unitsByName.put("quarter", DatePart.QUARTER);
    unitsByName.put("month", DatePart.MONTH);
    unitsByName.put("week", DatePart.WEEK);
    unitsByName.put("dayofyear", DatePart.DAY);
    unitsByName.put("weekday", DatePart.DAY);
    unitsByName.put("day", DatePart.DAY);
    unitsByName.put("hour", DatePart.HOUR);
    unitsByName.put("minute", DatePart.MINUTE);
    unitsByName.put("second", DatePart.SECOND);
  }
}
