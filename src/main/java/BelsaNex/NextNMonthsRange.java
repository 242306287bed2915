package BelsaNex;

class NextNMonthsRange extends RelativeDateRange {

    public NextNMonthsRange(QueryContext context) {
        super(context);
    }

    @Override
    public String typeName() {
        return "NEXT_N_MONTHS";
    }

    @Override
    public TypedValue getStartValue() {
        DateTime startDate = new DateTime();
        startDate.addMonths(1);

        DateTime finalBeginDate =
                new DateTime(startDate.getYear(), startDate.getMonth(), 1, 0, 0, 0);

        return new TypedValue(ValueType.DATETIME,
                context.getDateFormatter().format(finalBeginDate));
    }

    @Override
    public TypedValue getEndValue() {
        DateTime endDate = new DateTime();
        endDate.addMonths(1 + count);

        DateTime finalEndDate =
                new DateTime(endDate.getYear(), endDate.getMonth(), 1, 0, 0, 0);

        return new TypedValue(ValueType.DATETIME,
                context.getDateFormatter().format(finalEndDate));
    }
}
