package BelsaNex;

import java.util.Iterator;
import java.util.Vector;

public class JsonPathMinFunction extends SqlFunction 
{
	public JsonPathMinFunction()
	{
		super("JSON_MIN", 8, 1, 2);
	}

	@Override
	public Object evaluate(EvalContext context, Object[] args) throws Exception
	{	
		checkArgs(args);
		
		JsonNode node = null;
		
		String[] array = new String[args.length]; 
			
		for(int i = 0; i < args.length; i++)
		{
			Object arg = args[i];
			
			if(i == 0 && arg instanceof JsonNode)
				node = (JsonNode)arg;
			else
				array[i] = Converter.asString(arg, null);
		}
		
		if(node != null)
		{
			String path = ExpressionUtil.normalizePath(array[1]);
			
			try
			{
				return(readNumericValue(node, path));
			}
			catch(Exception e)
			{
				ExecContext execContext = context.getExecContext();
				
				if(execContext != null)
				{
					Logger logger = execContext.getLogger();
					
					if(logger != null)
						logger.log(3, ErrorCodes.EVALUATION, "{0}: {1}", "JSON_MIN", ExceptionUtil.describe(e));
				}
				
				return(null);
			}
		}
		
		Vector list = ListFactory.toVector(array);
		
		Object value;
		Double min = null;
		
		for(Iterator it = list.iterator(); it.hasNext();)
		{
			String argValue = (String)it.next();
			
			if(StringUtil.isEmpty(argValue))
				continue;
			else
			{	
				try
				{
					value = Converter.asDouble(argValue, 0.0);
					
					if(min == null)
						min = (Double)value;
					else
					{	
						if((double)value < (double)min)
							min = (Double)value;
					}
				}
				catch(Exception e)
				{
					throw ErrorFactory.build("Function", ErrorFactory.format("The value {0} is not a numeric.", new Object[] {argValue}), new Object[0]);
				}
			}
		}

		return(min);
	}
	
	private static double readNumericValue(JsonNode jnode, String path) throws Exception
	{
		Object value = findMinOverPath(jnode, path);
		
		if(value == null)
			return(0.0);
		else
			return((double)value);
	}
	
	// "[x]" in the path stands for every element of the array at that position
	private static Object findMinOverPath(JsonNode node, String path) throws Exception
	{
		Object ret = null;

		if(!path.contains("[x]"))
		{	
			if(node.hasPath(path))
			{	
				node.navigateTo(path);
				String value = node.getCurrentValue();
				
				if(StringUtil.isNumeric(value))
					return(StringUtil.asDouble(node.getCurrentValue(), 0.0));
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
			node.navigateTo(firstPart);
			
			int currArrayLen = node.getArrayLength();
			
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
