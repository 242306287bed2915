package BelsaNex;

import java.util.HashMap;

/**
 * Element type of an array value: a java.sql.Types code (66647 = UUID) and named properties (SystemDataType).
 */
public class ArrayType
{
	private final int typeCode;
	private final HashMap<String, String> properties = new HashMap<String, String>();

	public ArrayType(int typeCode, String systemDataType)
	{
		this.typeCode = typeCode;
		properties.put("SystemDataType", systemDataType);
	}

	public int getTypeCode()
	{
		return typeCode;
	}

	public String getProperty(String name)
	{
		return properties.get(name);
	}
}
