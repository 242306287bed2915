package BelsaNex;

import java.math.BigDecimal;

/**
 * Compares two values (numbers, strings, dates) with a comparison operator.
 */
public class ValueComparator {
  /**
   * Boolean result of "a op b", or null when the values cannot be compared
   * (or, for the ordering operators, when one is NULL).
   */
  public Object compare(Object a, Object b, ComparisonOperator op) {
    if (a instanceof TypedValue) a = ((TypedValue) a).getObject();
    if (b instanceof TypedValue) b = ((TypedValue) b).getObject();
    switch (op) {
    case IS: case NOT_DISTINCT_FROM:
      if (a == null || b == null) return a == b;
      break;
    case IS_NOT: case DISTINCT_FROM:
      if (a == null || b == null) return a != b;
      break;
    default:
      if (a == null || b == null) return null;
    }
    Integer c = order(a, b);
    if (c == null) return null;
    switch (op) {
    case SMALLER: return c < 0;
    case SMALLER_EQUAL: return c <= 0;
    case BIGGER: return c > 0;
    case BIGGER_EQUAL: return c >= 0;
    case EQUAL: case IS: case NOT_DISTINCT_FROM: return c == 0;
    case NOT_EQUAL: case IS_NOT: case DISTINCT_FROM: return c != 0;
    default: return null;
    }
  }

  /** Sign of a compared with b, or null if they are not comparable. */
  private static Integer order(Object a, Object b) {
    if (a instanceof Number || b instanceof Number) {
      try {
        BigDecimal x = ValueConverter.toBigDecimal(a, null);
        BigDecimal y = ValueConverter.toBigDecimal(b, null);
        return x == null || y == null ? null : x.compareTo(y);
      } catch (NumberFormatException e) {
        return null;
      }
    }
    if (a instanceof DateTimeValue || b instanceof DateTimeValue || a instanceof java.util.Date || b instanceof java.util.Date) {
      DateTimeValue x = ValueConverter.asDateTime(a, null);
      DateTimeValue y = ValueConverter.asDateTime(b, null);
      return x == null || y == null ? null : x.compareTo(y);
    }
    if (a instanceof Boolean && b instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
    if (a instanceof CharSequence && b instanceof CharSequence) return a.toString().compareTo(b.toString());
    return null;
  }
}
