/*
 * Named date range for the calendar quarter that contains today. It starts at midnight on the
 * first day of the quarter and ends at midnight on the first day of the next quarter.
 */
package BelsaNex;

class ThisQuarterRange extends DateRange 
{
	public ThisQuarterRange(DateRangeContext context)
	{
		super(context);
	}
	
	@Override
	public String getName()
	{
		return("THIS_QUARTER");
	}

	@Override
	public TypedValue getStart()
	{
		DateTimeValue now = new DateTimeValue();
		// Months since the quarter began. For month 5 the offset is (5-1)%3 = 1, so the start
		// month is 4.
		int offset = (now.getMonth() - 1) % 3;
		now.addMonths(-1 * offset);
		DateTimeValue date = new DateTimeValue(now.getYear(), now.getMonth(), 1, 0, 0, 0);
		return(new TypedValue(ValueType.DATETIME, context.getDateConverter().toTimestamp(date)));
	}

	@Override
	public TypedValue getEnd()
	{
		DateTimeValue now = new DateTimeValue();
		int offset = (now.getMonth() - 1) % 3;
		// Moves forward to the next quarter's first month. For month 5 it adds 3-1 = 2 months,
		// giving month 7.
		now.addMonths(3 - offset);
		DateTimeValue date = new DateTimeValue(now.getYear(), now.getMonth(), 1, 0, 0, 0);
		return(new TypedValue(ValueType.DATETIME, context.getDateConverter().toTimestamp(date)));
	}
}
