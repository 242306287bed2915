package BelsaNex;

import java.util.Hashtable;
import java.util.Map;

/**
 * Classes registered under a system name, looked up before any other table.
 */
public final class SystemClassTable {
  public static final Map<String, Class> entries = new Hashtable<>();

  private SystemClassTable() {
  }
}
