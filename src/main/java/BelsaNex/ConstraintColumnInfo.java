package BelsaNex;

/**
 * One column of a constraint; for a foreign key also the column it references.
 */
public class ConstraintColumnInfo
{
	private final String schema;
	private final String table;
	private final String constraintName;
	private final String column;
	private final int position;
	private final String refTable;
	private final String refColumn;

	public ConstraintColumnInfo(String schema, String table, String constraintName, String column, int position,
		String refTable, String refColumn)
	{
		this.schema = schema;
		this.table = table;
		this.constraintName = constraintName;
		this.column = column;
		this.position = position;
		this.refTable = refTable;
		this.refColumn = refColumn;
	}

	public String getSchema()
	{
		return schema;
	}

	public String getTable()
	{
		return table;
	}

	public String getConstraintName()
	{
		return constraintName;
	}

	public String getColumn()
	{
		return column;
	}

	public int getPosition()
	{
		return position;
	}

	public String getRefTable()
	{
		return refTable;
	}

	public String getRefColumn()
	{
		return refColumn;
	}
}
