package BelsaNex;

/**
 * A catalog of a metadata store.
 */
public class CatalogInfo
{
	private final String name;

	public CatalogInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
