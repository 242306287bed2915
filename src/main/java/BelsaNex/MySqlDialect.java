package BelsaNex;

/**
 * SQL方言
 *
 */
public class MySqlDialect extends SqlDialect {
	/** 引号格式 */
	public static final IdentifierFormat QUOTED_FORMAT = new IdentifierFormat("\"%s\"", "?", true, false, true, false, false, false);
	/** 非引号格式 */
	public static final IdentifierFormat PLAIN_FORMAT = new IdentifierFormat("%s", "?", true, false, true, false, false, false);
	/** 基本语法 */
	public static final MySqlDialect INSTANCE = new MySqlDialect();

	public MySqlDialect() {
		super();
	}
	
	/**
	 * 引号格式
	 * @return IdentifierFormat
	 */
	@Override
	public IdentifierFormat getQuoteFormat() {
		return QUOTED_FORMAT;
	}
	
	@Override
	public String buildRenameStatement(SqlStatement statement) throws Exception {
		String sql = null;
		if (statement instanceof AlterTableStatement) {
			AlterTableStatement rs = (AlterTableStatement)statement;
			AlterOperation p = rs.getOperation();			
			if (AlterKind.RENAME_TABLE == p.getKind()) {
				StringBuffer buf = new StringBuffer();
				RenameTableOperation p2 = (RenameTableOperation)p;
				TableName oldTable = TableName.copyOf(rs.getTable()).catalog(null).schemaPath(null).build();
				TableName newTable = TableName.copyOf(p2.getNewName()).catalog(null).schemaPath(null).build();
				buf.append("RENAME TABLE ")
					.append(formatTable(oldTable))
					.append(" TO ")
					.append(formatTable(newTable));
				sql = buf.toString();
			} else if (AlterKind.RENAME_COLUMN == p.getKind()) {
				StringBuffer buf = new StringBuffer();
				RenameColumnOperation p2 = (RenameColumnOperation)p;
				TableName t = rs.getTable();
				ColumnName oldColumn = p2.getOldColumn();
				ColumnName newColumn = p2.getNewColumn();
				buf.append("RENAME COLUMN ")
					.append(formatTable(t))
					.append(".")
					.append(quoteName(oldColumn.getName()))
					.append(" TO ")
					.append(quoteName(newColumn.getName()));
				sql = buf.toString();
			}
		}		
		if (sql == null) {
			sql = super.buildRenameStatement(statement);
		}
		return sql;
	}
	
	@Override
	public String buildAlterStatement(StatementPart statement) throws Exception {
		if (statement instanceof AlterOperation) {
			AlterOperation alter = (AlterOperation)statement;
			NodeList<ColumnDefinition> columns = alter.getColumns();
			if (columns.size() > 0) {
				StringBuffer buf = new StringBuffer();
				AlterKind p = alter.getKind();
				if (AlterKind.ADD_COLUMN == p) {
					buf.append(" ADD (").append(buildColumnList(columns, false)).append(")");
				} else if (AlterKind.ALTER_COLUMN == p) {
					buf.append(" ALTER (").append(buildColumnList(columns, false)).append(")");
				} else if (AlterKind.DROP_COLUMN == p) {
					buf.append(" DROP (").append(buildColumnList(columns, true)).append(")");
				}
				if (buf.length() > 0) {
					return buf.toString();
				}
			}
		}
		return super.buildAlterStatement(statement);
	}
	
	@Override
	public String buildColumnDefinition(ColumnDefinition column) throws Exception {
		String fullName = NameUtil.normalize(column.name, QUOTED_FORMAT);
		String endName = QUOTED_FORMAT.quote(fullName);
		String dataLen;
		int len = StringUtil.toInt(column.length, 0);
		
		TypeInfo type = TypeMapping.findType(column.typeName, null, null, null);
		if (type == null) {
			type = TypeMapping.findType(null, null, column.typeName, null);
			if (type == null) {
				type = TypeMapping.findType(null, 9, null, null);
			}
		}	
		if (java.sql.Types.BOOLEAN == type.code) {
			type = TypeMapping.findType(null, 1, null, null);
		} else if (java.sql.Types.VARCHAR == type.code) {
			if (len > 5000) {
				type = TypeMapping.findType(null, 25, null, null);
			}
		} else if (java.sql.Types.BINARY == type.code) {
			if (len > 5000) {
				type = TypeMapping.findType(null, 27, null, null);
			}
		}

		if (type.hasLength && len > 0) {
			if (type.hasScale && !StringUtil.isEmpty(column.scale)) {
				dataLen = formatType(type.name, column.length, column.scale);
			} else {
				dataLen = formatType(type.name, column.length, null);
			}
		} else {
			dataLen = formatType(type.name, null, null);
		}
		
		String nullable = "";
		if (!StringUtil.isEmpty(column.defaultValue))
			nullable = "DEFAULT " + column.defaultValue;
		
		String autoIncrement = "";
		if (!(column.primaryKey || column.nullable )) {
			autoIncrement = "NOT NULL";
		}
		
		StringBuilder buf = new StringBuilder();
		buf.append(endName);
		if (!StringUtil.isEmpty(dataLen)) {
			buf.append(" ").append(dataLen);
		}
		if (!StringUtil.isEmpty(nullable)) {
			buf.append(" ").append(nullable);
		}
		if (!StringUtil.isEmpty(autoIncrement)) {
			buf.append(" ").append(autoIncrement);
		}
		return buf.toString();
	}
	
	@Override
	public String buildKeyClause(NodeList<ColumnDefinition> columns) throws Exception {
		StringBuilder primaryKeys = new StringBuilder();
		StringBuilder uniqueKeys = new StringBuilder();
		
		for (ColumnDefinition column : columns) {
			if (column.primaryKey || column.unique) {
				String fullName = NameUtil.normalize(column.name, QUOTED_FORMAT);
				String endName = QUOTED_FORMAT.quote(fullName);
				if (column.primaryKey) {
					if (primaryKeys.length() > 0)
						primaryKeys.append(", ");
					primaryKeys.append(endName);
				}
				if (column.unique) {
					if (uniqueKeys.length() > 0)
						uniqueKeys.append(", ");
					uniqueKeys.append(endName);
				}	
			}
		}		
		
		StringBuilder buf = new StringBuilder();
		if (primaryKeys.length() > 0)
			buf.append("PRIMARY KEY(").append(primaryKeys.toString()).append(")");
		if (uniqueKeys.length() > 0) {
			if (primaryKeys.length() > 0)
				buf.append(", ");
			buf.append("UNIQUE(").append(uniqueKeys.toString()).append(")");
		}
		return buf.length() > 0 ? buf.toString() : null;
	}
	
	// every column of the operation (its definition, or only its name), not only the first
	private String buildColumnList(NodeList<ColumnDefinition> columns, boolean namesOnly) throws Exception {
		StringBuilder buf = new StringBuilder();
		for (ColumnDefinition column : columns) {
			if (buf.length() > 0)
				buf.append(", ");
			buf.append(namesOnly ? quoteName(column.name) : buildColumnDefinition(column));
		}
		return buf.toString();
	}
	
	/**
	 * 格式化表
	 * @param table TableName
	 */
	private static String formatTable(TableName table) throws Exception {
		SqlGenerator binder = SqlGenerator.create(INSTANCE);
		binder.setFormat(QUOTED_FORMAT);
		return binder.writeTable(table);
	}
	
	private static String quoteName(String name) {
		String fullName = NameUtil.normalize(name, QUOTED_FORMAT);
		return QUOTED_FORMAT.quote(fullName);
	}
	
	private static String formatType(String type, String dataLen, String dataScale) {
		StringBuilder buf = new StringBuilder();
		buf.append(type);
		if (!StringUtil.isEmpty(dataLen)) {
			buf.append("(").append(dataLen);			
			if (!StringUtil.isEmpty(dataScale)) {
				buf.append(", ").append(dataScale);
			}
			buf.append(")");
		}
		return buf.toString();
	}
}
