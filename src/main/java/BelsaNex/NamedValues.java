package BelsaNex;

/**
 * 命名的键值集合
 *
 */
class NamedValues {
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 值
	 */
	public String[] values;
	public int count;
	/**
	 * 构造函数
	 */
	public NamedValues() {
		
	}

	NamedValues(String name_, String[] values_) {
		name = "";
		count = 0;
		values = new String[0];

		name = name_;
		count = values_.length;
		values = values_;

	}
	public static NamedValues read(BinaryReader is) throws Exception {
		NamedValues o = new NamedValues();
		int i;
		is.readInt(); // 跳过，未使用
		int len = is.readInt(); // 个数
		o.name = ArchiveEntryFinder.readString(is);
		o.values = new String[len];
		for (i = 0; i < len; i++) {
			o.values[i] = ArchiveEntryFinder.readString(is);
		}
		return o;
	}
}
