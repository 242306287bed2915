package BelsaNex;

/**
 * GETDATE(): the current local date and time.
 */
public class GetDateFunction extends SqlFunction {
  public GetDateFunction() {
    super("GETDATE", java.sql.Types.TIMESTAMP, 0, 0);
  }

  @Override
  public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
    checkArguments(args);
    return DateTimeValue.now();
  }
}
