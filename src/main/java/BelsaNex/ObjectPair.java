package BelsaNex;

/**
 * 对象键值对
 *
 */
public class ObjectPair extends KeyValuePair {
	/**
	 * 构造函数
	 * @param key 键
	 * @param value 值
	 */
	public ObjectPair(Object key, Object value) {
		super(key, value);
		setKind(1);
	}
}
