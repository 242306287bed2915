package BelsaNex;

/**
 * A character large object passed as a function argument.
 */
public class LobValue {
  private final String text;

  public LobValue(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
