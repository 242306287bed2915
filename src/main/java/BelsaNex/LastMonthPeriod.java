package BelsaNex;

/**
 * 上月周期
 *
 */
class LastMonthPeriod extends DatePeriod {
	/**
	 * 构造函数
	 * @param formatStyle 格式参考
	 */
	public LastMonthPeriod(FormatSettings formatStyle) {
		super(formatStyle);
	}
	
	@Override
	public String getName() {
		String s = "LAST_MONTH";
		return s;
	}

	/**
	 * 上月第一天
	 */
	@Override
	public TypedValue getStart() {
		DateValue d = new DateValue();
		d.addMonths(-1);
		DateValue d2 = new DateValue(d.getYear(), d.getMonth(), 1, 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, formatSettings.getDateFormat().format(d2));
	}

	/**
	 * 本月第一天
	 */
	@Override
	public TypedValue getEnd() {
		DateValue d = new DateValue();
		DateValue d2 = new DateValue(d.getYear(), d.getMonth(), 1, 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, formatSettings.getDateFormat().format(d2));
	}
}
