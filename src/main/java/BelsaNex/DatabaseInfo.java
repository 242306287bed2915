package BelsaNex;

/**
 * A database (catalog) of the server.
 */
public class DatabaseInfo
{
	private final String name;

	public DatabaseInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
