/*
 * The FDMONTH SQL function returns the first day of the month of its date argument, first shifted
 * by an optional month count. toDateTime is given the current time as its fallback.
 */
package BelsaNex;

public class FirstDayOfMonthFunction extends SqlFunction
{
	public FirstDayOfMonthFunction()
	{
		super("FDMONTH", java.sql.Types.DATE, 1, 2);
	}
	
	@Override
	public Object evaluate(EvalContext context, Object[] args) throws Exception
	{
		checkArguments(args);
		
		DateTimeValue value = toDateTime(context, args[0], DateTimeValue.now());
		
		if(args.length >= 2)
		{
			int delta = ValueConverter.toInt(args[1], 0);
			value.addMonths(delta);
		}
		
		return(new DateTimeValue(value.getYear(), value.getMonth(), 1));
	}
}
