/*
 * Implements a two-argument SQL MOD that returns the remainder of the first argument divided by
 * the second. It returns null when either argument is null. The result type follows the wider
 * argument, checked in the order BigDecimal, Double, Float, Long and then int. Both operands are
 * converted to that type through ValueConverter.
 */
package BelsaNex;

import java.math.BigDecimal;

/**
 * MOD function.
 * 
 */
public class ModFunction extends SqlFunction
{

    /**
     * Constructor.
     */
    public ModFunction()
    {
        super("MOD", -99, 2, 2);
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

        // Get the arguments
        final Object arg1Value = argValues[0];
        final Object arg2Value = argValues[1];
        
        // Check for null
        if (isNull(arg1Value) || isNull(arg2Value)) {
            return null;
        }

        // Perform the modulo calculation
        Object result;
        // Because the checks run from the widest type down, a Long paired with a BigDecimal uses
        // BigDecimal.remainder; for example, 7.5 and 2 give 1.5, and a zero divisor throws
        // ArithmeticException.
        if (arg1Value instanceof BigDecimal || arg2Value instanceof BigDecimal) {
            final BigDecimal arg1BigDecimalValue = ValueConverter.toBigDecimal(arg1Value, new BigDecimal(0));
            final BigDecimal arg2BigDecimalValue = ValueConverter.toBigDecimal(arg2Value, new BigDecimal(0));
            result = arg1BigDecimalValue.remainder(arg2BigDecimalValue);
        }
        else if (arg1Value instanceof Double || arg2Value instanceof Double) {
            // A floating-point remainder keeps the sign of the dividend, so -7.0 and 3 give -1.0;
            // a zero divisor gives NaN instead of an error.
            final double arg1DoubleValue = ValueConverter.toDouble(arg1Value, 0.0);
            final double arg2DoubleValue = ValueConverter.toDouble(arg2Value, 0.0);
            result = Double.valueOf(arg1DoubleValue % arg2DoubleValue);
        }
        else if (arg1Value instanceof Float || arg2Value instanceof Float) {
            final float arg1FloatValue = ValueConverter.toFloat(arg1Value, 0.0F);
            final float arg2FloatValue = ValueConverter.toFloat(arg2Value, 0.0F);
            result = Float.valueOf(arg1FloatValue % arg2FloatValue);
        }
        else if (arg1Value instanceof Long || arg2Value instanceof Long) {
            final long arg1LongValue = ValueConverter.toLong(arg1Value, 0L);
            final long arg2LongValue = ValueConverter.toLong(arg2Value, 0L);
            result = Long.valueOf(arg1LongValue % arg2LongValue);
        }
        else {
            // All other argument types fall through to int arithmetic with 0 passed as the
            // conversion fallback; 7 and 3 give 1, while a divisor of 0 throws
            // ArithmeticException, as it also does in the Long branch.
            final int arg1IntValue = ValueConverter.toInt(arg1Value, 0);
            final int arg2IntValue = ValueConverter.toInt(arg2Value, 0);
            result = Integer.valueOf(arg1IntValue % arg2IntValue);
        }

        return result;
    }

}
