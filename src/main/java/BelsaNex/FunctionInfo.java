package BelsaNex;

/**
 * A user-defined function; usage type SCALAR or TABLE.
 */
public class FunctionInfo extends ObjectName
{
	private final String usageType;

	public FunctionInfo(String catalog, String schema, String name, String usageType)
	{
		super(catalog, schema, name);
		this.usageType = usageType;
	}

	public String getUsageType()
	{
		return usageType;
	}
}
