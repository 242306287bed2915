package BelsaNex;

/**
 * SQL语句包装器
 *
 */
public class StatementWrapper extends StatementBase {
	/**
	 * 创建语句对象
	 * @param d 语句对象
	 */
	public StatementWrapper(StatementHandle d) {
		super(d);
	}
}
