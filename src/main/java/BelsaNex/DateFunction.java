package BelsaNex;

import java.sql.Types;

/**
 * 日期函数类
 *
 */
public class DateFunction extends SqlFunction {
	/**
	 * 创建日期函数对象
	 */
	public DateFunction() {
		super("DATE", Types.DATE, 1, 1);
	}

	/**
	 * 评估日期函数的值
	 * @param context SQL会话
	 * @param args 参数 args[0]为日期或可转换为日期的值
	 * @return Object
	 */
	@Override
	public Object evaluate(EvalContext context, Object[] args) throws Exception {
		checkArguments(args);
		DateTimeValue d = null;
		if (args[0] instanceof DateTimeValue) {
			d = (DateTimeValue)args[0];
		} else {
			try {
				d = ValueConverter.asDateTime(args[0], null);
			} catch (Exception e) {}
		}
		if (d == null)
			return null;
		else {
			d = new DateTimeValue(d.getYear(), d.getMonth(), d.getDay());
			d.setKind(DateTimeValue.KIND_DATE);
			return d;
		}
	}
}
