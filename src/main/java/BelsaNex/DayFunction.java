package BelsaNex;

/**
 * Represents the DAY SQL function.
 */
public class DayFunction extends SqlFunction
{
    /**
     * Creates a new instance of the DAY function.
     */
    public DayFunction()
    {
        super("DAY", java.sql.Types.INTEGER, 1, 1);
    }

    /**
     * Evaluates this function for the specified arguments.
     *
     * @param dContext
     *            The dynamic context.
     * @param args
     *            The evaluated arguments.
     * @return The result of evaluating this function.
     */
    @Override
    public Object evaluate(EvalContext dContext, Object[] args) throws Exception
    {
        // Verify if arguments are compatible.
        checkArguments(args);

        // A null argument returns null before any date parsing is attempted.
        if (isNull(args[0]))
            return null;

        // Parse the input date
        DateTimeValue date = toDateTime(dContext, args[0], null);
        // If the conversion yields null, the result is null rather than an error.
        return date == null ? null : date.getDay();
    }
}
