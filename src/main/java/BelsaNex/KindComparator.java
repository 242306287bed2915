package BelsaNex;

/** Compares join kinds, ignoring case and the optional OUTER word. */
final class KindComparator {
   public boolean matches(String a, String b) {
      return a != null && b != null && a.replaceAll("(?i)\\s+OUTER", "").equalsIgnoreCase(b.replaceAll("(?i)\\s+OUTER", ""));
   }
}
