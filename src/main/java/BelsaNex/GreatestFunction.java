package BelsaNex;

/**
 * Represents the GREATEST SQL function.
 */
public class GreatestFunction extends SqlFunction
{
    /**
     * Creates a new instance of the GREATEST function.
     */
    public GreatestFunction()
    {
        super("GREATEST", -99, 1, -1);
    }

    /**
     * Evaluates this function for the specified arguments.
     *
     * @param dContext
     *            The dynamic context.
     * @param args
     *            The evaluated arguments.
     *
     * @return The result of evaluating this function.
     */
    @Override
    public Object evaluate(EvalContext dContext, Object[] args) throws Exception
    {
        // Verify if arguments are compatible.
        checkArguments(args);

        // A single argument is returned as is, even when null, with no comparison.
        if (args.length == 1)
        {
            return args[0];
        }

        Object greatest = args[0];

        // Any null argument makes the whole result null, wherever it appears in the list.
        if (greatest == null)
        {
            return null;
        }

        // Get the comparer used to compare the values
        ValueComparator comparer = dContext.getComparator();

        // Compare the next item in the list with the current greatest item in the list
        for (int i = 1; i < args.length; i++)
        {
            Object value = args[i];

            if (isNull(value))
            {
                return null;
            }

            Object obj = comparer.compare(value, greatest, ComparisonOperator.BIGGER);

            // Only a strictly greater value replaces the current one, so ties keep the earlier
            // argument. A null comparison result also keeps it.
            if ((obj != null) && ((Boolean)obj).booleanValue())
            {
                // The next value is greater than the current greatest value
                greatest = value;
            }
        }

        return greatest;
    }
}
