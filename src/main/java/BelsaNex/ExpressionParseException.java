package BelsaNex;

/**
 * A syntax error in EXPR text, with its 1-based position.
 */
public class ExpressionParseException extends Exception {
  private final int position;

  public ExpressionParseException(String message, int position) {
    super(message + " (at position " + position + ")");
    this.position = position;
  }

  /** 1-based position of the error in the text. */
  public int getPosition() {
    return position;
  }
}
