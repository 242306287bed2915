package BelsaNex;

/**
 * A scalar value together with its type.
 */
public class TypedValue {
  private final ValueType type;
  private final Object value;

  public TypedValue(ValueType type, Object value) {
    this.type = type == null ? ValueType.NULL : type;
    this.value = value;
  }

  public ValueType getType() {
    return type;
  }

  public Object getValue() {
    return value;
  }

  public boolean isNull() {
    return type == ValueType.NULL || value == null;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
