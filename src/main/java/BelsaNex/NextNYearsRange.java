package BelsaNex;

/**
 * <p>NEXT_N_YEARS datetime range</p>
 */
class NextNYearsRange extends DateRange {
	/**
	 * Constructor
	 * @param context dynamic datetime values instance
	 */
	public NextNYearsRange(DateRangeContext context) {
		// keep context
		super(context);
	}

	@Override
	public String getName() {
		// return NEXT_N_YEARS
		return "NEXT_N_YEARS"; //$NON-NLS-1$
	}
	
	/**
	 * Start is 1 January of next year at midnight, so the current year is excluded.
	 */
	@Override
	public TypedValue getStart() {
		// reference date, current date
		DateTimeValue startOfNextYears = new DateTimeValue();
		
		// move to next year
		startOfNextYears.addYears(1);
		
		// 1st January of that year, midnight
		DateTimeValue sqlDatetime = new DateTimeValue(startOfNextYears.getYear(), 1, 1, 0, 0, 0);
		
		return new TypedValue(ValueType.DATETIME, this.context.getDateConverter().toTimestamp(sqlDatetime));
	}
	
	/**
	 * End is 1 January, midnight, of the year after the last counted year. E.g. with current year
	 * Y and count 3, start is 1 January Y+1 and end is 1 January Y+4.
	 */
	@Override
	public TypedValue getEnd() {
		// reference date, current date
		DateTimeValue startOfNextYears = new DateTimeValue();
		
		// move past the next N years
		startOfNextYears.addYears(1 + this.count);
		
		// 1st January of that year, midnight
		DateTimeValue sqlDatetime = new DateTimeValue(startOfNextYears.getYear(), 1, 1, 0, 0, 0);
		
		return new TypedValue(ValueType.DATETIME, this.context.getDateConverter().toTimestamp(sqlDatetime));
	}
}
