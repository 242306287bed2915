/*
 * Builds a date range for the quarter before the current one. Both ends are the first day of a
 * month at midnight: the start is the first day of the previous quarter and the end is the first
 * day of the current quarter.
 */
package BelsaNex;

/**
 * Implement the function LAST_QUARTER.
 */
class LastQuarterFunction extends DateRange {

    public LastQuarterFunction(DateRangeContext context)
    {
        super(context);
    }

    @Override
    public String getName()
    {
        return "LAST_QUARTER";
    }

    @Override
    public TypedValue getStart()
    {
        DateTimeValue dtm = new DateTimeValue();
        // For May, (5 - 1) % 3 + 3 = 4, so it steps back 4 months to January, and the result is
        // January 1.
        dtm.addMonths(-1 * ((dtm.getMonth() -1) % 3 + 3));
        dtm = new DateTimeValue(dtm.getYear(), dtm.getMonth(), 1, 0, 0, 0);
        return new TypedValue(ValueType.DATETIME, context.getDateConverter().toTimestamp(dtm));
    }

    @Override
    public TypedValue getEnd()
    {
        DateTimeValue dtm = new DateTimeValue();
        // For May, (5 - 1) % 3 = 1, so it steps back to April, and the result is April 1.
        dtm.addMonths(-1 * ((dtm.getMonth() -1) % 3));
        dtm = new DateTimeValue(dtm.getYear(), dtm.getMonth(), 1, 0, 0, 0);
        return new TypedValue(ValueType.DATETIME, context.getDateConverter().toTimestamp(dtm));
    }
}
