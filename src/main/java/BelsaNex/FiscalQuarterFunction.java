package BelsaNex;

import java.sql.Types;

/**
 * 季度首日函数类
 *
 */
public class FiscalQuarterFunction extends SqlFunction {
	/**
	 * 创建季度首日函数对象
	 */
	public FiscalQuarterFunction() {
		super("FDQUARTER", Types.DATE, 1, 2);
	}

	/**
	 * 评估季度首日函数的值
	 * @param ctx SQL会话
	 * @param args 参数 args[0]是日期；args[1]若存在，为偏移的季度数
	 * @return Object
	 */
	@Override
	public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
		checkArguments(args);
		DateTimeValue d = toDateTime(ctx, args[0], DateTimeValue.today());
		if (args.length >= 2)
			d.addMonths(ValueConverter.toInt(args[1], 0) * 3);
		int m = d.getMonth();
		d.addMonths(-1 * (m - 1) % 3); // 回到本季度的第一个月
		return new DateTimeValue(d.getYear(), d.getMonth(), 1);
	}
}
