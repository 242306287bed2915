/*
 * Builds a range of whole months after the current one. Both bounds are set to midnight on the
 * first of a month and returned as DATETIME timestamps.
 */
package BelsaNex;

class NextNMonthsRange extends DateRange {

    public NextNMonthsRange(DateRangeContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_N_MONTHS";
    }

    @Override
    public TypedValue getStart() {
        DateTimeValue startDate = new DateTimeValue();
        startDate.addMonths(1);

        DateTimeValue finalBeginDate =
                new DateTimeValue(startDate.getYear(), startDate.getMonth(), 1, 0, 0, 0);

        return new TypedValue(ValueType.DATETIME,
                context.getDateConverter().toTimestamp(finalBeginDate));
    }

    @Override
    public TypedValue getEnd() {
        DateTimeValue endDate = new DateTimeValue();
        // The end moves count months past the start. With count 3 and a May date, the range runs
        // from June 1 to September 1.
        endDate.addMonths(1 + count);

        DateTimeValue finalEndDate =
                new DateTimeValue(endDate.getYear(), endDate.getMonth(), 1, 0, 0, 0);

        return new TypedValue(ValueType.DATETIME,
                context.getDateConverter().toTimestamp(finalEndDate));
    }
}
