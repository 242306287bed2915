package BelsaNex;

import java.math.BigDecimal;
import java.sql.Types;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Static value coercions. A null (or SQL NULL) value gives the default; so does an
 * empty string for the numeric conversions. Text that is not a number makes the
 * numeric conversions throw NumberFormatException; text that is not a date makes
 * asDateTime return the default.
 */
public final class ValueConverter {
  private ValueConverter() {
  }

  private static Object unwrap(Object v) {
    return v instanceof TypedValue ? ((TypedValue) v).getObject() : v;
  }

  public static String asString(Object v, String dflt) {
    v = unwrap(v);
    if (v == null) return dflt;
    if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
    return v.toString();
  }

  private static BigDecimal number(Object v) {
    v = unwrap(v);
    if (v == null) return null;
    if (v instanceof BigDecimal) return (BigDecimal) v;
    if (v instanceof Double || v instanceof Float) return BigDecimal.valueOf(((Number) v).doubleValue());
    if (v instanceof Number) return new BigDecimal(v.toString());
    if (v instanceof Boolean) return ((Boolean) v) ? BigDecimal.ONE : BigDecimal.ZERO;
    String s = v.toString().trim();
    if (s.isEmpty()) return null;
    return new BigDecimal(s);
  }

  public static int toInt(Object v, int dflt) {
    Object u = unwrap(v);
    if (u instanceof Number && !(u instanceof BigDecimal)) return ((Number) u).intValue();
    BigDecimal d = number(u);
    return d == null ? dflt : d.intValue();
  }

  public static long toLong(Object v, long dflt) {
    Object u = unwrap(v);
    if (u instanceof Number && !(u instanceof BigDecimal)) return ((Number) u).longValue();
    BigDecimal d = number(u);
    return d == null ? dflt : d.longValue();
  }

  public static float toFloat(Object v, float dflt) {
    Object u = unwrap(v);
    if (u instanceof Number) return ((Number) u).floatValue();
    if (u instanceof String && !((String) u).trim().isEmpty()) return Float.parseFloat(((String) u).trim());
    BigDecimal d = number(u);
    return d == null ? dflt : d.floatValue();
  }

  public static double toDouble(Object v, double dflt) {
    Object u = unwrap(v);
    if (u instanceof Number) return ((Number) u).doubleValue();
    if (u instanceof String && !((String) u).trim().isEmpty()) return Double.parseDouble(((String) u).trim());
    BigDecimal d = number(u);
    return d == null ? dflt : d.doubleValue();
  }

  public static BigDecimal toBigDecimal(Object v, BigDecimal dflt) {
    BigDecimal d = number(v);
    return d == null ? dflt : d;
  }

  public static boolean toBoolean(Object v, boolean dflt) {
    v = unwrap(v);
    if (v == null) return dflt;
    if (v instanceof Boolean) return (Boolean) v;
    if (v instanceof Number) return ((Number) v).doubleValue() != 0;
    String s = v.toString().trim();
    if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
    if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
    return dflt;
  }

  /** A new DateTimeValue for v, or dflt when v is null or not a date. */
  public static DateTimeValue asDateTime(Object v, DateTimeValue dflt) {
    v = unwrap(v);
    if (v instanceof DateTimeValue) return new DateTimeValue((DateTimeValue) v);
    if (v instanceof java.util.Date) return new DateTimeValue((java.util.Date) v);
    if (v instanceof LocalDateTime) return new DateTimeValue((LocalDateTime) v);
    if (v instanceof LocalDate) {
      DateTimeValue d = new DateTimeValue(((LocalDate) v).atStartOfDay());
      d.setKind(DateTimeValue.KIND_DATE);
      return d;
    }
    if (v instanceof LocalTime) {
      DateTimeValue d = new DateTimeValue(((LocalTime) v).atDate(LocalDate.of(1, 1, 1)));
      d.setKind(DateTimeValue.KIND_TIME);
      return d;
    }
    if (v instanceof CharSequence) {
      try {
        return DateTimeValue.parse(v.toString());
      } catch (Exception e) {
        return dflt;
      }
    }
    return dflt;
  }

  /**
   * Converts v to the Java value of a java.sql.Types code; a format is applied
   * (DateTimeFormatter pattern for dates, DecimalFormat pattern for numbers) when the
   * target is text. Other types leave v unchanged. x is reserved and may be null.
   */
  public static Object convert(Object v, int sqlType, String format, Object x) {
    v = unwrap(v);
    if (v == null) return null;
    switch (sqlType) {
    case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
    case Types.NCHAR: case Types.NVARCHAR: case Types.LONGNVARCHAR: case Types.CLOB:
      if (format != null && !format.isEmpty()) {
        DateTimeValue d = v instanceof Number ? null : asDateTime(v, null);
        if (d != null) return d.toLocalDateTime().format(DateTimeFormatter.ofPattern(format));
        if (v instanceof Number) return new DecimalFormat(format).format(v);
      }
      return asString(v, null);
    case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
      return toInt(v, 0);
    case Types.BIGINT:
      return toLong(v, 0L);
    case Types.REAL:
      return toFloat(v, 0F);
    case Types.FLOAT: case Types.DOUBLE:
      return toDouble(v, 0.0);
    case Types.DECIMAL: case Types.NUMERIC:
      return toBigDecimal(v, null);
    case Types.BIT: case Types.BOOLEAN:
      return toBoolean(v, false);
    case Types.DATE: case Types.TIME: case Types.TIMESTAMP: {
      DateTimeValue d = asDateTime(v, null);
      if (d != null) d.setKind(sqlType == Types.DATE ? DateTimeValue.KIND_DATE : sqlType == Types.TIME ? DateTimeValue.KIND_TIME : 0);
      return d;
    }
    default:
      return v;
    }
  }
}
