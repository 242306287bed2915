package BelsaNex;

/**
 * A table constraint; type is PRIMARY KEY, FOREIGN KEY or UNIQUE. A foreign key names the table it references.
 */
public class ConstraintInfo
{
	private final String schema;
	private final String table;
	private final String name;
	private final String type;
	private final String refSchema;
	private final String refTable;

	public ConstraintInfo(String schema, String table, String name, String type, String refSchema, String refTable)
	{
		this.schema = schema;
		this.table = table;
		this.name = name;
		this.type = type;
		this.refSchema = refSchema;
		this.refTable = refTable;
	}

	public String getSchema()
	{
		return schema;
	}

	public String getTable()
	{
		return table;
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public String getRefSchema()
	{
		return refSchema;
	}

	public String getRefTable()
	{
		return refTable;
	}
}
