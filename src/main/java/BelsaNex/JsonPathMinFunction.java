/*
 * The JSON_MIN SQL function. If the first argument is a JSON document, it returns the smallest
 * numeric value at the path in the second argument, where each "[x]" expands to every array
 * element. Otherwise it returns the smallest number among the string arguments.
 */
package BelsaNex;

import java.util.Iterator;
import java.util.Vector;

public class JsonPathMinFunction extends SqlFunction 
{
	public JsonPathMinFunction()
	{
		super("JSON_MIN", java.sql.Types.DOUBLE, 1, 2);
	}

	@Override
	public Object evaluate(EvalContext context, Object[] args) throws Exception
	{	
		checkArguments(args);
		
		JsonDocument node = null;
		
		String[] array = new String[args.length]; 
			
		for(int i = 0; i < args.length; i++)
		{
			Object arg = args[i];
			
			// Only the first argument can be the document. When it is, array[0] stays null and
			// array[1] holds the path.
			if(i == 0 && arg instanceof JsonDocument)
				node = (JsonDocument)arg;
			else
				array[i] = ValueConverter.asString(arg, null);
		}
		
		if(node != null)
		{
			String path = JsonPathUtil.normalize(array.length > 1 ? array[1] : null);
			
			try
			{
				// In document mode a failure is logged at level 3 and gives null instead of an
				// error.
				return(readNumericValue(node, path));
			}
			catch(Exception e)
			{
				ConnectionConfig connection = context.getConnection();
				
				if(connection != null)
				{
					EventLogger logger = connection.getLogger();
					
					if(logger != null)
						logger.log(3, MessageCodes.FUNCTION_FAILED, "{0}: {1}", "JSON_MIN", StringUtil.messageOf(e));
				}
				
				return(null);
			}
		}
		
		Vector list = ArgumentUtil.collectValues(array);
		
		Object value;
		Double min = null;
		
		for(Iterator it = list.iterator(); it.hasNext();)
		{
			String argValue = (String)it.next();
			
			// Empty values are skipped. With no non-empty values the result is null.
			if(StringUtil.isEmpty(argValue))
				continue;
			else
			{	
				try
				{
					value = ValueConverter.toDouble(argValue, 0.0);
					
					if(min == null)
						min = (Double)value;
					else
					{	
						if((double)value < min)
							min = (Double)value;
					}
				}
				catch(Exception e)
				{
					// Any value that cannot be converted stops the whole call with an error.
					throw ErrorFactory.create("Function", Messages.format("The value {0} is not a numeric.", new Object[] {argValue}), new Object[0]);
				}
			}
		}

		return(min);
	}
	
	private static double readNumericValue(JsonDocument jnode, String path) throws Exception
	{
		Object value = findMinOverPath(jnode, path);
		
		// When the path yields no numeric value, the result is 0.0 and not null.
		if(value == null)
			return(0.0);
		else
			return((double)value);
	}
	
	// "[x]" in the path stands for every element of the array at that position
	private static Object findMinOverPath(JsonDocument node, String path) throws Exception
	{
		Object ret = null;

		// Each call expands only the first "[x]", and the recursion handles later ones. With 2
		// elements, "$.a[x].b" is tried as "$.a[0].b" and "$.a[1].b".
		if(!path.contains("[x]"))
		{	
			if(node.hasPath(path))
			{	
				// select moves the shared document's position, so each recursive call selects its
				// own path again.
				node.select(path);
				String value = node.getValue();
				
				if(StringUtil.isNumeric(value))
					return(StringUtil.toDouble(node.getValue(), 0.0));
				else
					return(null);
			}
			else
				return(null);
		}
		else
		{
			int pathLen = path.length();
			int indexArrStart = path.indexOf("[x]");
			String firstPart = path.substring(0, indexArrStart);
			
			String secondPart = path.substring(indexArrStart + "[x]".length(), pathLen);
			node.select(firstPart);
			
			int currArrayLen = node.getCount();
			
			for(int i = 0; i < currArrayLen; i++)
			{
				StringBuilder sb = new StringBuilder();
				sb.append(firstPart);
				sb.append("[");
				sb.append(i);
				sb.append("]");
				sb.append(secondPart);
				
				Object value = findMinOverPath(node, sb.toString());
				
				if(value != null)
				{	
					if(ret == null)
						ret = (Double)value;
					else
					{	
						if((double)value < (double)ret)
							ret = (Double)value;
					}
				}
			}
		}
		
		return(ret);
	}
}
