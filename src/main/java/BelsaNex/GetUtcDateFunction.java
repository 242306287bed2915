package BelsaNex;

/**
 * Implements GETUTCDATE: converts the given date value to UTC, or delegates to
 * {@link GetDateFunction} when no argument is given.
 */
public class GetUtcDateFunction
  extends SqlFunction
{
  public GetUtcDateFunction()
  {
    super("GETUTCDATE", java.sql.Types.TIMESTAMP, 0, 1);
  }
  
  @Override
  public Object evaluate(EvalContext contextInfo, Object[] params) throws Exception
  {
	checkArguments(params);
	DateTimeValue d = null;	
	// Return date time
	if (null != params && params.length > 0) {
		Object val1 = params[0];
		if (val1 instanceof String)
	    {
	      try
	      {
	        // A parse failure is swallowed, so an unreadable string or any other type gives null
	        // instead of an error.
	        d = DateTimeValue.parse((String)val1);
	      }
	      catch (Exception e) {}
	    }
		else if (val1 instanceof DateTimeValue)
	    {
	      d = (DateTimeValue)val1;
	    }
	    if (d == null)
	      return null;
	    return d.toUtc();
	}
	// With no argument the current date from GetDateFunction is converted.
	return ((DateTimeValue) new GetDateFunction().evaluate(contextInfo, params)).toUtc();
  }
}
