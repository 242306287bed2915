package BelsaNex;

/**
 * <p>NEXT_N_YEARS datetime range</p>
 */
class NextNYearsRange extends DynamicDatetimeRange {
	/**
	 * Constructor
	 * @param dynamicDatetimeValues dynamic datetime values instance
	 */
	public NextNYearsRange(DatetimeValues dynamicDatetimeValues) {
		// keep dynamicDatetimeValues
		super(dynamicDatetimeValues);
	}

	@Override
	public String name() {
		// return NEXT_N_YEARS
		return "NEXT_N_YEARS"; //$NON-NLS-1$
	}
	
	@Override
	public TypedValue startOfNextYears() {
		// reference date, current date
		CalendarDate startOfNextYears = new CalendarDate();
		
		// move to next year
		startOfNextYears.addYears(1);
		
		// 1st January of that year, midnight
		CalendarDate sqlDatetime = new CalendarDate(startOfNextYears.getYear(), 1, 1, 0, 0, 0);
		
		return new TypedValue(ValueType.DATETIME, this.datetimeValues.getConverter().toValue(sqlDatetime));
	}
	
	@Override
	public TypedValue startOfYearAfterNextYears() {
		// reference date, current date
		CalendarDate startOfNextYears = new CalendarDate();
		
		// move past the next N years
		startOfNextYears.addYears(1 + this.count);
		
		// 1st January of that year, midnight
		CalendarDate sqlDatetime = new CalendarDate(startOfNextYears.getYear(), 1, 1, 0, 0, 0);
		
		return new TypedValue(ValueType.DATETIME, this.datetimeValues.getConverter().toValue(sqlDatetime));
	}
}
