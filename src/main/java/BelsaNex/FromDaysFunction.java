/*
 * Counts forward in whole days from 1582-10-15, which is day number 578101, rejects smaller day
 * numbers, and returns null for a null argument.
 */
package BelsaNex;

/**
 * Implement the function FROM_DAYS.
 */
public class FromDaysFunction extends SqlFunction {
    
    /* Day number of 1582-10-15. */
    private static int cutoverDayNumber = 578101;

    public FromDaysFunction() {
        super("FROM_DAYS", java.sql.Types.DATE, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
        checkArguments(args);

        if (isNull(args[0])) {
            return null;
        }

        int dayNumberFromYear0 = ValueConverter.toInt(args[0], 0);
        
        DateTimeValue dateRef = new DateTimeValue(1582, 10, 15, 0, 0, 0);
        
        if (dayNumberFromYear0 >= cutoverDayNumber) {
            // For example, 578102 adds one day and gives 1582-10-16, while exactly 578101 gives
            // 1582-10-15 itself.
            dateRef.addDays(dayNumberFromYear0 - cutoverDayNumber);
            // Marks the value as a date so the zero time part is not treated as significant.
            dateRef.setKind(DateTimeValue.KIND_DATE);
        } else {
            throw ErrorFactory.create("Function", "The date should not be earlier than 1582-10-15, " +
                "since the FROM_DAYS function is not reliable for date earlier than 1582-10-15.", new Object[0]);
        }
        
        return dateRef;
    }
}
