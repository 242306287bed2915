package BelsaNex;

/**
 * Type of a literal or of a typed scalar value.
 */
public enum ValueType {
  NULL,
  BOOLEAN,
  INTEGER,
  LONG,
  DECIMAL,
  DOUBLE,
  STRING,
  DATETIME,
  BINARY,
  OBJECT
}
