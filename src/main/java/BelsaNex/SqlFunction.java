package BelsaNex;

/**
 * Base of the SQL functions evaluated on the client: a name and the allowed number
 * of arguments (maxArgs -1 = unbounded). The functions also pass their return type
 * (a java.sql.Types code; -99 = depends on the arguments); nothing reads it, so it is not kept.
 */
public abstract class SqlFunction {
  private final String name;
  private final int minArgs;
  private final int maxArgs;

  protected SqlFunction(String name, int returnType, int minArgs, int maxArgs) {
    this.name = name;
    this.minArgs = minArgs;
    this.maxArgs = maxArgs;
  }

  public String getName() {
    return name;
  }

  /** Evaluates the function on argument values (null is SQL NULL). */
  public abstract Object evaluate(EvalContext ctx, Object[] args) throws Exception;

  /** Throws unless the number of arguments is within [minArgs, maxArgs]; null is no argument. */
  protected void checkArguments(Object[] args) throws Exception {
    int len = args == null ? 0 : args.length;
    if (len < minArgs || (maxArgs >= 0 && len > maxArgs)) {
      String expected = maxArgs < 0 ? minArgs + " or more" : minArgs == maxArgs ? String.valueOf(minArgs) : minArgs + " to " + maxArgs;
      throw ErrorFactory.create("Function", Messages.format("The function {0} takes {1} arguments, but {2} were given.", name, expected, len));
    }
  }

  /** True for SQL NULL: null or a typed NULL value. An empty string is not NULL. */
  protected boolean isNull(Object v) {
    return v == null || (v instanceof TypedValue && ((TypedValue) v).isNull());
  }

  /**
   * Converts v (DateTimeValue, String, java.util.Date, java.time value) to a fresh
   * copy the caller may change; returns dflt when v is null or not a date.
   */
  protected DateTimeValue toDateTime(EvalContext ctx, Object v, DateTimeValue dflt) throws Exception {
    DateTimeValue d = ValueConverter.asDateTime(v, null);
    if (d != null) return d;
    return dflt == null ? null : new DateTimeValue(dflt);
  }

  /** False for a function that must be explicitly enabled. */
  public boolean isEnabled() {
    return true;
  }

  /** False when two calls with the same arguments may give different results. */
  public boolean isDeterministic() {
    return true;
  }
}
