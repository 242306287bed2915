package BelsaNex;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Applies a binary ExpressionOperator to two typed values. NULL on either side
 * gives NULL. || and + on text concatenate; the arithmetic keeps the widest
 * operand type (int, long, double, decimal) and integer division truncates.
 */
public final class OperatorEvaluator {
  private OperatorEvaluator() {
  }

  public static TypedValue apply(ExpressionOperator op, TypedValue left, TypedValue right) throws Exception {
    if (left == null || right == null || left.isNull() || right.isNull()) return new TypedValue(ValueType.NULL, null);
    Object l = left.getObject();
    Object r = right.getObject();
    if (op == ExpressionOperator.CONCAT) return new TypedValue(ValueType.STRING, text(l) + text(r));
    if (op == ExpressionOperator.PLUS && l instanceof DateTimeValue && isNumber(r)) {
      DateTimeValue d = new DateTimeValue((DateTimeValue) l);
      d.addDays(ValueConverter.toInt(r, 0));
      return new TypedValue(ValueType.DATETIME, d);
    }
    if (!isNumber(l) || !isNumber(r)) {
      if (op == ExpressionOperator.PLUS) return new TypedValue(ValueType.STRING, text(l) + text(r));
      throw ErrorFactory.create("Function", Messages.format("The operator {0} cannot be applied to {1} and {2}.", op, text(l), text(r)));
    }
    ValueType t = widest(left, right);
    if ((op == ExpressionOperator.DIVIDE || op == ExpressionOperator.MODULUS) && t != ValueType.DOUBLE
        && ValueConverter.toBigDecimal(r, BigDecimal.ZERO).signum() == 0)
      throw ErrorFactory.create("Function", Messages.get("Division by zero."));
    switch (t) {
    case INTEGER: case LONG: {
      long a = ValueConverter.toLong(l, 0L), b = ValueConverter.toLong(r, 0L);
      long v;
      switch (op) {
      case PLUS: v = Math.addExact(a, b); break;
      case MINUS: v = Math.subtractExact(a, b); break;
      case MULTIPLY: v = Math.multiplyExact(a, b); break;
      case DIVIDE: v = a / b; break;
      case MODULUS: v = a % b; break;
      default: v = a & b; break;
      }
      if (t == ValueType.INTEGER && v == (int) v) return new TypedValue(ValueType.INTEGER, (int) v);
      return new TypedValue(ValueType.LONG, v);
    }
    case DOUBLE: {
      double a = ValueConverter.toDouble(l, 0), b = ValueConverter.toDouble(r, 0);
      switch (op) {
      case PLUS: return new TypedValue(t, a + b);
      case MINUS: return new TypedValue(t, a - b);
      case MULTIPLY: return new TypedValue(t, a * b);
      case DIVIDE: return new TypedValue(t, a / b);
      case MODULUS: return new TypedValue(t, a % b);
      default: return new TypedValue(ValueType.LONG, (long) a & (long) b);
      }
    }
    default: {
      BigDecimal a = ValueConverter.toBigDecimal(l, null), b = ValueConverter.toBigDecimal(r, null);
      switch (op) {
      case PLUS: return new TypedValue(t, a.add(b));
      case MINUS: return new TypedValue(t, a.subtract(b));
      case MULTIPLY: return new TypedValue(t, a.multiply(b));
      case DIVIDE:
        try {
          return new TypedValue(t, a.divide(b));
        } catch (ArithmeticException e) {
          return new TypedValue(t, a.divide(b, Math.max(a.scale(), 0) + 16, RoundingMode.HALF_UP).stripTrailingZeros());
        }
      case MODULUS: return new TypedValue(t, a.remainder(b));
      default: return new TypedValue(ValueType.LONG, a.longValue() & b.longValue());
      }
    }
    }
  }

  private static boolean isNumber(Object v) {
    if (v instanceof Number) return true;
    if (!(v instanceof String)) return false;
    try {
      new BigDecimal(((String) v).trim());
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  private static ValueType widest(TypedValue l, TypedValue r) {
    ValueType a = kind(l.getObject()), b = kind(r.getObject());
    if (a == ValueType.DOUBLE || b == ValueType.DOUBLE) return ValueType.DOUBLE;
    if (a == ValueType.DECIMAL || b == ValueType.DECIMAL) return ValueType.DECIMAL;
    if (a == ValueType.LONG || b == ValueType.LONG) return ValueType.LONG;
    return ValueType.INTEGER;
  }

  private static ValueType kind(Object v) {
    if (v instanceof Double || v instanceof Float) return ValueType.DOUBLE;
    if (v instanceof Long) return ValueType.LONG;
    if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ValueType.INTEGER;
    if (v instanceof String) return ((String) v).matches("\\s*[-+]?\\d{1,9}\\s*") ? ValueType.INTEGER : ValueType.DECIMAL;
    return ValueType.DECIMAL;
  }

  private static String text(Object v) {
    return ValueConverter.asString(v, "");
  }
}
