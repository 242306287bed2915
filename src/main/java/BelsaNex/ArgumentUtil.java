package BelsaNex;

import java.util.Vector;

/**
 * Argument list helpers for the JSON functions.
 */
public final class ArgumentUtil {
  private ArgumentUtil() {
  }

  /** The argument values as a list, in order. */
  public static Vector<String> collectValues(String[] values) {
    Vector<String> v = new Vector<>();
    if (values != null) {
      for (String s : values) v.add(s);
    }
    return v;
  }
}
