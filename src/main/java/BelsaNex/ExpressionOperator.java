package BelsaNex;

/**
 * Binary arithmetic and string operators: || + - * / % &amp;.
 */
public enum ExpressionOperator {
  CONCAT,
  PLUS,
  MINUS,
  MULTIPLY,
  DIVIDE,
  MODULUS,
  BitwiseAND
}
