package BelsaNex;

/**
 * SPACE function.
 * 
 */
public class SpaceFunction extends SqlFunction
{

    /**
     * Constructor.
     */
    public SpaceFunction()
    {
        super("SPACE", 12, 1, 1);
    }

    /**
     * Calculates the function.
     * 
     * @param queryState Current query state.
     * @param argValues Argument values.
     * @throws Exception if an error occurs.
     * @return The function result value.
     */
    @Override
    public Object evaluate(final EvalContext queryState,
    				final Object[] argValues)
        throws Exception
    {
        // Validate the number of arguments
        checkArguments(argValues);

        // Get the first argument
        final Object numSpacesValue = argValues[0];

        String result;
        // A null count gives null, not an empty string.
        if (isNull(numSpacesValue)) {
            result = null;
        }
        else {
            // add the spaces
            result = ""; //$NON-NLS-1$
            // Zero or a negative count gives an empty string. E.g. 3 gives three spaces.
            for (int numSpacesLeft = ValueConverter.toInt(numSpacesValue, 0); numSpacesLeft > 0; numSpacesLeft--) {
                result += ' ';
            }
        }

        return result;
    }

}
