package BelsaNex;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SQL functions evaluated on the client, by upper-case name. A disabled
 * function (EXPR unless registered as {@code new ExprFunction(true)}) is not returned.
 * <pre>
 *   Object v = FunctionRegistry.get("FDMONTH").evaluate(new EvalContext(), new Object[] {"2024-05-17"});
 *   Object w = FunctionRegistry.evaluate("MOD", null, 17, 5);
 * </pre>
 */
public final class FunctionRegistry {
  private static final Map<String, SqlFunction> FUNCTIONS = new LinkedHashMap<>();

  static {
    register(new DateFunction());
    register(new DateTruncFunction());
    register(new DayFunction());
    register(new ExprFunction());
    register(new ExtractFunction());
    register(new FirstDayOfMonthFunction());
    register(new FiscalQuarterFunction());
    register(new FromDaysFunction());
    register(new GetDateFunction());
    register(new GetUtcDateFunction());
    register(new GreatestFunction());
    register(new JsonEscapeFunction());
    register(new JsonExtractFunction());
    register(new JsonMaxFunction());
    register(new JsonPathMinFunction());
    register(new LastDayOfWeekFunction());
    register(new ModFunction());
    register(new RandomFunction());
    register(new RowNumberFunction());
    register(new SpaceFunction());
    register(new SplitFunction());
    register(new TextDecodeFunction());
  }

  private FunctionRegistry() {
  }

  /** Adds or replaces a function under its name (e.g. {@code register(new ExprFunction(true))}). */
  public static synchronized void register(SqlFunction function) {
    FUNCTIONS.put(function.getName().toUpperCase(Locale.ROOT), function);
  }

  /** The enabled function of that name (any case), or null. */
  public static synchronized SqlFunction get(String name) {
    SqlFunction f = name == null ? null : FUNCTIONS.get(name.toUpperCase(Locale.ROOT));
    return f != null && f.isEnabled() ? f : null;
  }

  /** Evaluates the named function; a null context means {@code new EvalContext()}. */
  public static Object evaluate(String name, EvalContext ctx, Object... args) throws Exception {
    SqlFunction f = get(name);
    if (f == null) throw ErrorFactory.create("Function", Messages.format("Unknown function {0}.", name));
    return f.evaluate(ctx == null ? new EvalContext() : ctx, args == null ? new Object[0] : args);
  }
}
