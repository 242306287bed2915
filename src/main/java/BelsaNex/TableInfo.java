package BelsaNex;

/**
 * A table or view; type is TABLE or VIEW.
 */
public class TableInfo extends ObjectName
{
	private final String type;
	private final String remarks;

	public TableInfo(String catalog, String schema, String name, String type, String remarks)
	{
		super(catalog, schema, name);
		this.type = type;
		this.remarks = remarks;
	}

	public String getType()
	{
		return type;
	}

	public String getRemarks()
	{
		return remarks;
	}
}
