/*
 * LDWEEK returns the date of the last day of the week that holds the first argument, or the
 * current date when that value is missing, and can shift the result by a whole number of weeks.
 * The time part is dropped.
 */
package BelsaNex;

public class LastDayOfWeekFunction extends SqlFunction {

    public LastDayOfWeekFunction() {
        super("LDWEEK", java.sql.Types.DATE, 1, 2);
    }

    @Override
    public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
        checkArguments(args);

        DateTimeValue result = toDateTime(ctx, args[0], DateTimeValue.now());

        // Days left until the last day of the week
        int daysToAdd = 7 - (result.getDayOfWeek() + 1);

        // For example, a getDayOfWeek value of 2 adds 4 days and lands on value 6.
        result.addDays(daysToAdd);

        if (args.length >= 2) {
            int weeks = ValueConverter.toInt(args[1], 0);
            // A negative week count moves the result backward.
            result.addDays(7 * weeks);
        }

        return new DateTimeValue(result.getYear(), result.getMonth(), result.getDay());
    }

}
