package BelsaNex;

/**
 * 上月周期
 *
 */
class LastMonthPeriod extends DateRange {
	/**
	 * 构造函数
	 * @param context 格式参考
	 */
	public LastMonthPeriod(DateRangeContext context) {
		super(context);
	}
	
	@Override
	public String getName() {
		return "LAST_MONTH";
	}

	/**
	 * 上月第一天
	 */
	@Override
	public TypedValue getStart() {
		DateTimeValue d = new DateTimeValue();
		d.addMonths(-1);
		DateTimeValue d2 = new DateTimeValue(d.getYear(), d.getMonth(), 1, 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, context.getDateConverter().toTimestamp(d2));
	}

	/**
	 * 本月第一天
	 */
	@Override
	public TypedValue getEnd() {
		DateTimeValue d = new DateTimeValue();
		DateTimeValue d2 = new DateTimeValue(d.getYear(), d.getMonth(), 1, 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, context.getDateConverter().toTimestamp(d2));
	}
}
