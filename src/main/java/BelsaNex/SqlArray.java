package BelsaNex;

import java.sql.ResultSet;
import java.sql.SQLFeatureNotSupportedException;
import java.util.List;
import java.util.Map;

/**
 * A java.sql.Array over a list of elements.
 */
public class SqlArray implements java.sql.Array
{
	private final int baseType;
	private final String baseTypeName;
	private final List<Object> elements;

	public SqlArray(int baseType, String baseTypeName, List<Object> elements)
	{
		this.baseType = baseType;
		this.baseTypeName = baseTypeName;
		this.elements = elements;
	}

	public String getBaseTypeName()
	{
		return baseTypeName;
	}

	public int getBaseType()
	{
		return baseType;
	}

	public Object getArray()
	{
		return elements.toArray();
	}

	public Object getArray(Map<String, Class<?>> map)
	{
		return getArray();
	}

	/** index is 1-based */
	public Object getArray(long index, int count)
	{
		return elements.subList((int) index - 1, (int) index - 1 + count).toArray();
	}

	public Object getArray(long index, int count, Map<String, Class<?>> map)
	{
		return getArray(index, count);
	}

	public ResultSet getResultSet() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException("getResultSet");
	}

	public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException("getResultSet");
	}

	public ResultSet getResultSet(long index, int count) throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException("getResultSet");
	}

	public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException("getResultSet");
	}

	public void free()
	{
	}
}
