package BelsaNex;

/**
 * One column of a primary key.
 */
public class PrimaryKeyInfo
{
	private final String catalog;
	private final String schema;
	private final String table;
	private final String column;
	private final String keyName;
	private final int position;

	public PrimaryKeyInfo(String catalog, String schema, String table, String column, String keyName, int position)
	{
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;
		this.column = column;
		this.keyName = keyName;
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

	public String getColumn()
	{
		return column;
	}

	public String getKeyName()
	{
		return keyName;
	}

	public int getPosition()
	{
		return position;
	}
}
