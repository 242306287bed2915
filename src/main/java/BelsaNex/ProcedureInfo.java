package BelsaNex;

/**
 * A stored procedure.
 */
public class ProcedureInfo extends ObjectName
{
	public ProcedureInfo(String catalog, String schema, String name)
	{
		super(catalog, schema, name);
	}
}
