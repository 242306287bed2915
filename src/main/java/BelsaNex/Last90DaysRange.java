/*
 * Named date range running from midnight 90 days before today to midnight at the start of today.
 * Both ends are turned into timestamps by the context's date converter.
 */
package BelsaNex;

class Last90DaysRange extends DateRange 
{
	public Last90DaysRange(DateRangeContext context)
	{
		super(context);
	}
	
	@Override
	public String getName()
	{
		return("LAST_90_DAYS");
	}

	@Override
	public TypedValue getStart() 
	{
		DateTimeValue now = new DateTimeValue();
		// The time of day is dropped on the next line, so the start is a whole day.
		now.addDays(-1 * 90);
		DateTimeValue date = new DateTimeValue(now.getYear(), now.getMonth(), now.getDay(), 0, 0, 0);
		return(new TypedValue(ValueType.DATETIME, context.getDateConverter().toTimestamp(date)));
	}

	@Override
	public TypedValue getEnd() 
	{
		DateTimeValue now = new DateTimeValue();
		DateTimeValue date = new DateTimeValue(now.getYear(), now.getMonth(), now.getDay(), 0, 0, 0);
		return(new TypedValue(ValueType.DATETIME, context.getDateConverter().toTimestamp(date)));
	}
}
