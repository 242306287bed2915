package BelsaNex;

import java.util.List;

/**
 * An array parameter or column value: its element type and its elements.
 */
public class ArrayBinding
{
	private final ArrayType elementType;
	private final List<Object> values;

	public ArrayBinding(ArrayType elementType, List<Object> values)
	{
		this.elementType = elementType;
		this.values = values;
	}

	public ArrayType getElementType()
	{
		return elementType;
	}

	/** The elements as the named JDBC driver reads them. */
	public List<Object> getValues(String jdbcDriver)
	{
		return values;
	}
}
