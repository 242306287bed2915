package BelsaNex;

import java.util.HashMap;

/**
 * Type information of named parameters, looked up by name (case-insensitive).
 */
public class TypeRegistry
{
	private final HashMap<String, Object> types = new HashMap<String, Object>();

	public void put(String name, Object info)
	{
		types.put(name.toUpperCase(), info);
	}

	public boolean contains(String name)
	{
		return name != null && types.containsKey(name.toUpperCase());
	}

	public Object get(String name) throws Exception
	{
		return types.get(name.toUpperCase());
	}
}
