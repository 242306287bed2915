package BelsaNex;

/**
 * A named statement parameter.
 */
public class ParameterInfo
{
	private final String name;

	public ParameterInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
