package BelsaNex;

/**
 * A name could not be resolved.
 */
public class ResolveException extends Exception {
  public ResolveException(String message) {
    super(message);
  }
}
