package BelsaNex;

/**
 * 数据库连接配置集合
 *
 */
class ConnectionConfigList extends ObjectList {
	
	/**
	 * 构造函数
	 */
	public ConnectionConfigList() {
		super();
	}
	
	/**
	 * 获取指定项数据库连接配置
	 * @param index 位置
	 * @return ConnectionConfig
	 */
	public ConnectionConfig getItem(int index) {
		return (ConnectionConfig)items.get(index);
	}
}
