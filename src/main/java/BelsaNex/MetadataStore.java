package BelsaNex;

/**
 * 数据库连接元数据存储器
 *
 */
public interface MetadataStore {
	/**
	 * 列出全部物理目录
	 */
	public CatalogInfo[] listCatalogs() throws Exception;
	/**
	 * 列出目录(catalog)下的全部架构(schema)
	 * @param catalog 目录
	 */
	public SchemaInfo[] listSchemas(String catalog) throws Exception;
	/**
	 * 列出目录(catalog)、架构(schema)下与表名模式(namePattern)匹配的表。
	 * @param catalog 目录
	 * @param schema 架构
	 * @param namePattern 表名模式
	 * @param tableTypes 表类型
	 */
	public TableInfo[] listTables(String catalog, String schema, String namePattern, String[] tableTypes) throws Exception;
	/**
	 * 列出目录(catalog)、架构(schema)下与列名模式(namePattern)匹配的列。
	 * @param catalog 目录
	 * @param schema 架构
	 * @param namePattern 列名模式
	 * @return ColumnInfo[]
	 */
	public ColumnInfo[] listColumns(String catalog, String schema, String namePattern) throws Exception;
	/**
	 * 列出目录(catalog)、架构(schema)下与索引名模式(namePattern)匹配的索引。
	 * @param catalog 目录
	 * @param schema 架构
	 * @param namePattern 索引名模式
	 */
	public ColumnInfo[] listIndexes(String catalog, String schema, String namePattern) throws Exception;
	/**
	 * 列出目录(catalog)、架构(schema)下与权限名模式(namePattern)匹配的权限。
	 * @param catalog 目录
	 * @param schema 架构
	 * @param namePattern 权限名模式
	 */
	public FieldInfo[] listPrivileges(String catalog, String schema, String namePattern) throws Exception;
	/**
	 * 列出目录(catalog)、架构(schema)下与过程名模式(namePattern)匹配的过程。
	 * @param catalog 目录
	 * @param schema 架构
	 * @param namePattern 过程名模式
	 */
	public ProcedureInfo[] listProcedures(String catalog, String schema, String namePattern) throws Exception;
	/**
	 * 存储过程列
	 * @param catalog 目录
	 * @param schema 架构
	 * @param namePattern 列名模式
	 */
	public ProcedureInfo[] listProcedureColumns(String catalog, String schema, String namePattern) throws Exception;
	/**
	 * 外键
	 * @param catalog 目录
	 * @param schema 架构
	 * @param tablename 表名
	 */
	public ForeignKeyInfo[] listForeignKeys(String catalog, String schema, String tablename) throws Exception;

	/**
	 * 创建目录
	 * @param catalogInfos 待创建的目录
	 */
	public void createCatalogs(CatalogInfo[] catalogInfos) throws Exception;
	/**
	 * 创建架构
	 * @param catalog 目录
	 * @param schemaInfos 待创建的架构
	 */
	public void createSchema(String catalog, SchemaInfo[] schemaInfos) throws Exception;
	/**
	 * 创建表
	 * @param catalog 目录
	 * @param schema 架构
	 * @param namePattern 表名模式
	 * @param tableTypes 表类型
	 * @param infos 待创建的表
	 */
	public void createTable(String catalog, String schema, String namePattern, String[] tableTypes, TableInfo[] infos) throws Exception;
	
	/**
	 * 创建列
	 * @param catalog 目录
	 * @param schema 架构
	 * @param tablename 表名
	 * @param columnInfos 待创建的列
	 */
	public void createColumns(String catalog, String schema, String tablename, ColumnInfo[] columnInfos) throws Exception;
	
	/**
	 * 删除列
	 * @param catalog 目录
	 * @param schema 架构
	 * @param tablename 表名
	 * @param columnInfos 待删除的列
	 */
	public void dropColumns(String catalog, String schema, String tablename, ColumnInfo[] columnInfos) throws Exception;
	
	/**
	 * 创建索引
	 * @param catalog 目录
	 * @param schema 架构
	 * @param tablename 表名
	 * @param indexInfos 待创建的索引
	 */
	public void createIndexes(String catalog, String schema, String tablename, FieldInfo[] indexInfos) throws Exception;
	
	/**
	 * 创建权限
	 * @param catalog 目录
	 * @param schema 架构
	 * @param tablename 表名
	 * @param privInfos 待创建的权限
	 */
	public void createPrivileges(String catalog, String schema, String tablename, ProcedureInfo[] privInfos) throws Exception;
	/**
	 * 删除权限
	 * @param catalog 目录
	 * @param schema 架构
	 * @param tablename 表名
	 * @param privInfos 待删除的权限
	 */
	public void dropPrivileges(String catalog, String schema, String tablename, ProcedureInfo[] privInfos) throws Exception;
	
	/**
	 * 创建外键
	 * @param catalog 目录
	 * @param schema 架构
	 * @param tablename 表名
	 * @param keyInfos 键集合
	 */
	public void createForeignKeys(String catalog, String schema, String tablename, ForeignKeyInfo[] keyInfos) throws Exception;
}
