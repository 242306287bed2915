package BelsaNex;

/**
 * JSON path helpers for the JSON functions.
 */
public final class JsonPathUtil {
  private JsonPathUtil() {
  }

  /** Drops a leading "$" and "." and spaces, and writes "[*]" as "[x]" (every index). */
  public static String normalize(String path) {
    String p = path == null ? "" : path.trim();
    if (p.startsWith("$")) p = p.substring(1);
    if (p.startsWith(".")) p = p.substring(1);
    return p.replace("[*]", "[x]");
  }
}
