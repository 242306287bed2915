package BelsaNex;

/**
 * A scalar value together with its type. It is a literal of the syntax tree too:
 * its text is the value's text, so a DateRange bound can stand where a SqlLiteral goes.
 */
public class TypedValue extends SqlLiteral {
  private final Object value;

  public TypedValue(ValueType type, Object value) {
    super(value == null || type == null ? ValueType.NULL : type, value == null ? "NULL" : ValueConverter.asString(value, null));
    this.value = value;
  }

  /** A typed value is its own constant value. */
  @Override
  public TypedValue getValue() {
    return this;
  }

  /** The Java value (null for NULL). */
  public Object getObject() {
    return value;
  }

  public boolean isNull() {
    return value == null;
  }
}
