package BelsaNex;

/**
 * A column of a table or view.
 */
public class ColumnInfo
{
	private final String catalog;
	private final String schema;
	private final String table;
	private final String name;
	private final String typeName;
	private final int sqlType;
	private final int length;
	private final int scale;
	private final boolean nullable;
	private final boolean key;
	private final int position;

	public ColumnInfo(String catalog, String schema, String table, String name, String typeName, int sqlType,
		int length, int scale, boolean nullable, boolean key, int position)
	{
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;
		this.name = name;
		this.typeName = typeName;
		this.sqlType = sqlType;
		this.length = length;
		this.scale = scale;
		this.nullable = nullable;
		this.key = key;
		this.position = position;
	}

	public String getCatalog()
	{
		return catalog;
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

	public String getTypeName()
	{
		return typeName;
	}

	public int getSqlType()
	{
		return sqlType;
	}

	public int getLength()
	{
		return length;
	}

	public int getScale()
	{
		return scale;
	}

	public boolean isNullable()
	{
		return nullable;
	}

	public boolean isKey()
	{
		return key;
	}

	public int getPosition()
	{
		return position;
	}
}
