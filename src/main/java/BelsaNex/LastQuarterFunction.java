package BelsaNex;

/**
 * Implement the function LAST_QUARTER.
 */
class LastQuarterFunction extends DateFunctionBase {

    public LastQuarterFunction(FunctionContext context)
    {
        super(context);
    }

    @Override
    public String getName()
    {
        return "LAST_QUARTER";
    }

    @Override
    public TypedValue getPreviousQuarterStart()
    {
        DateTimeValue dtm = new DateTimeValue();
        dtm.addMonths(-1 * ((dtm.getMonth() -1) % 3 + 3));
        dtm = new DateTimeValue(dtm.getYear(), dtm.getMonth(), 1, 0, 0, 0);
        return new TypedValue(ValueType.DATETIME, context.getConverter().convert(dtm));
    }

    @Override
    public TypedValue getQuarterStart()
    {
        DateTimeValue dtm = new DateTimeValue();
        dtm.addMonths(-1 * ((dtm.getMonth() -1) % 3));
        dtm = new DateTimeValue(dtm.getYear(), dtm.getMonth(), 1, 0, 0, 0);
        return new TypedValue(ValueType.DATETIME, context.getConverter().convert(dtm));
    }
}
