package BelsaNex;

/**
 * A foreign key of a metadata store.
 */
public class ForeignKeyInfo
{
	private final String name;

	public ForeignKeyInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
