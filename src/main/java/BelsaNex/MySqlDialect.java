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
			AlterTableStatement alterTable = (AlterTableStatement)statement;
			AlterOperation operation = alterTable.getOperation();			
			if (AlterKind.RENAME_TABLE == operation.getKind()) {
				StringBuffer buf = new StringBuffer();
				RenameTableOperation renameTable = (RenameTableOperation)operation;
				TableName oldTable = TableName.copyOf(alterTable.getTable()).catalog(null).schemaPath(null).build();
				TableName newTable = TableName.copyOf(renameTable.getNewName()).catalog(null).schemaPath(null).build();
				buf.append("RENAME TABLE ")
					.append(formatTable(oldTable))
					.append(" TO ")
					.append(formatTable(newTable));
				sql = buf.toString();
			} else if (AlterKind.RENAME_COLUMN == operation.getKind()) {
				StringBuffer buf = new StringBuffer();
				RenameColumnOperation renameColumn = (RenameColumnOperation)operation;
				TableName t = alterTable.getTable();
				ColumnName oldColumn = renameColumn.getOldColumn();
				ColumnName newColumn = renameColumn.getNewColumn();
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
				AlterKind kind = alter.getKind();
				if (AlterKind.ADD_COLUMN == kind) {
					buf.append(" ADD (").append(buildColumnList(columns, false)).append(")");
				} else if (AlterKind.ALTER_COLUMN == kind) {
					buf.append(" ALTER (").append(buildColumnList(columns, false)).append(")");
				} else if (AlterKind.DROP_COLUMN == kind) {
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
		String quotedName = QUOTED_FORMAT.quote(fullName);
		String typeClause;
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
				typeClause = formatType(type.name, column.length, column.scale);
			} else {
				typeClause = formatType(type.name, column.length, null);
			}
		} else {
			typeClause = formatType(type.name, null, null);
		}
		
		String defaultClause = "";
		if (!StringUtil.isEmpty(column.defaultValue))
			defaultClause = "DEFAULT " + column.defaultValue;
		
		String notNullClause = "";
		if (!(column.primaryKey || column.nullable )) {
			notNullClause = "NOT NULL";
		}
		
		StringBuilder buf = new StringBuilder();
		buf.append(quotedName);
		if (!StringUtil.isEmpty(typeClause)) {
			buf.append(" ").append(typeClause);
		}
		if (!StringUtil.isEmpty(defaultClause)) {
			buf.append(" ").append(defaultClause);
		}
		if (!StringUtil.isEmpty(notNullClause)) {
			buf.append(" ").append(notNullClause);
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
				String quotedName = QUOTED_FORMAT.quote(fullName);
				if (column.primaryKey) {
					if (primaryKeys.length() > 0)
						primaryKeys.append(", ");
					primaryKeys.append(quotedName);
				}
				if (column.unique) {
					if (uniqueKeys.length() > 0)
						uniqueKeys.append(", ");
					uniqueKeys.append(quotedName);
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
