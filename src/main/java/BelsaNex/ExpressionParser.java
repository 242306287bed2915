package BelsaNex;

import java.math.BigDecimal;

/**
 * Parses EXPR text: numbers, 'quoted' strings ('' is a quote), NULL, parentheses,
 * unary + and -, and the binary operators * / % (highest), + - &amp; and || (lowest).
 */
public final class ExpressionParser {
  /** A parsed expression. */
  public interface Expression {
    Object evaluate(EvalContext ctx) throws Exception;
  }

  private final String text;
  private int pos;

  private ExpressionParser(String text) {
    this.text = text;
  }

  public static Expression parse(String text) throws ExpressionParseException {
    ExpressionParser p = new ExpressionParser(text);
    Expression e = p.concat();
    p.skipSpace();
    if (p.pos < text.length()) throw p.error("Unexpected '" + text.charAt(p.pos) + "'");
    return e;
  }

  private ExpressionParseException error(String message) {
    return new ExpressionParseException(message, pos + 1);
  }

  private void skipSpace() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
  }

  private boolean accept(String token) {
    skipSpace();
    if (text.startsWith(token, pos)) {
      pos += token.length();
      return true;
    }
    return false;
  }

  private static Expression binary(ExpressionOperator op, Expression l, Expression r) {
    return ctx -> {
      TypedValue v = OperatorEvaluator.apply(op, TypedValues.of(l.evaluate(ctx)), TypedValues.of(r.evaluate(ctx)));
      return v.getObject();
    };
  }

  private Expression concat() throws ExpressionParseException {
    Expression e = additive();
    while (accept("||")) e = binary(ExpressionOperator.CONCAT, e, additive());
    return e;
  }

  private Expression additive() throws ExpressionParseException {
    Expression e = multiplicative();
    while (true) {
      if (accept("+")) e = binary(ExpressionOperator.PLUS, e, multiplicative());
      else if (accept("-")) e = binary(ExpressionOperator.MINUS, e, multiplicative());
      else if (accept("&")) e = binary(ExpressionOperator.BitwiseAND, e, multiplicative());
      else return e;
    }
  }

  private Expression multiplicative() throws ExpressionParseException {
    Expression e = unary();
    while (true) {
      if (accept("*")) e = binary(ExpressionOperator.MULTIPLY, e, unary());
      else if (accept("/")) e = binary(ExpressionOperator.DIVIDE, e, unary());
      else if (accept("%")) e = binary(ExpressionOperator.MODULUS, e, unary());
      else return e;
    }
  }

  private Expression unary() throws ExpressionParseException {
    if (accept("-")) {
      Expression e = unary();
      return binary(ExpressionOperator.MINUS, ctx -> 0, e);
    }
    if (accept("+")) return unary();
    return primary();
  }

  private Expression primary() throws ExpressionParseException {
    skipSpace();
    if (pos >= text.length()) throw error("Unexpected end of expression");
    char c = text.charAt(pos);
    if (c == '(') {
      pos++;
      Expression e = concat();
      if (!accept(")")) throw error("')' expected");
      return e;
    }
    if (c == '\'') {
      StringBuilder sb = new StringBuilder();
      int start = pos++;
      while (true) {
        if (pos >= text.length()) {
          pos = start;
          throw error("Unterminated string");
        }
        char d = text.charAt(pos++);
        if (d == '\'') {
          if (pos < text.length() && text.charAt(pos) == '\'') {
            sb.append('\'');
            pos++;
          } else break;
        } else sb.append(d);
      }
      String s = sb.toString();
      return ctx -> s;
    }
    if (Character.isDigit(c) || c == '.') {
      int start = pos;
      while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
      String n = text.substring(start, pos);
      final Object v;
      try {
        BigDecimal d = new BigDecimal(n);
        if (n.indexOf('.') >= 0) v = d;
        else if (d.toBigInteger().bitLength() < 32) v = d.intValue();
        else v = d.longValueExact();
      } catch (ArithmeticException | NumberFormatException e) {
        pos = start;
        throw error("Invalid number '" + n + "'");
      }
      return ctx -> v;
    }
    if (text.regionMatches(true, pos, "NULL", 0, 4)) {
      pos += 4;
      return ctx -> null;
    }
    throw error("Unexpected '" + c + "'");
  }
}
