package BelsaNex;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Builds typed values from plain Java values.
 */
public final class TypedValues {
  private TypedValues() {
  }

  /** Infers the value type from the Java class of v. */
  public static TypedValue of(Object v) {
    if (v == null) return new TypedValue(ValueType.NULL, null);
    if (v instanceof TypedValue) return (TypedValue) v;
    if (v instanceof Boolean) return new TypedValue(ValueType.BOOLEAN, v);
    if (v instanceof Integer || v instanceof Short || v instanceof Byte) return new TypedValue(ValueType.INTEGER, ((Number) v).intValue());
    if (v instanceof Long) return new TypedValue(ValueType.LONG, v);
    if (v instanceof BigInteger) return new TypedValue(ValueType.DECIMAL, new BigDecimal((BigInteger) v));
    if (v instanceof BigDecimal) return new TypedValue(ValueType.DECIMAL, v);
    if (v instanceof Float) return new TypedValue(ValueType.DOUBLE, ((Float) v).doubleValue());
    if (v instanceof Number) return new TypedValue(ValueType.DOUBLE, ((Number) v).doubleValue());
    if (v instanceof CharSequence || v instanceof Character) return new TypedValue(ValueType.STRING, v.toString());
    if (v instanceof byte[]) return new TypedValue(ValueType.BINARY, v);
    DateTimeValue d = ValueConverter.asDateTime(v, null);
    if (d != null) return new TypedValue(ValueType.DATETIME, d);
    return new TypedValue(ValueType.OBJECT, v);
  }
}
