package BelsaNex;

/**
 * Qualified name of a table or view.
 */
public class ObjectName
{
	private final String catalog;
	private final String schema;
	private final String name;

	public ObjectName(String catalog, String schema, String name)
	{
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	public String getCatalog()
	{
		return catalog;
	}

	public String getSchema()
	{
		return schema;
	}

	public String getName()
	{
		return name;
	}
}
