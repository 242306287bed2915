package BelsaNex;

/**
 * Comparison operators of conditions and of value comparisons.
 */
public enum ComparisonOperator {
  SMALLER,
  SMALLER_EQUAL,
  BIGGER,
  BIGGER_EQUAL,
  EQUAL,
  NOT_EQUAL,
  IS,
  IS_NOT,
  DISTINCT_FROM,
  NOT_DISTINCT_FROM,
  LIKE,
  IN
}
