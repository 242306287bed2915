package BelsaNex;

/**
 * Class loading that reports an absent class as null.
 */
public final class ClassLoaderUtil {
  private ClassLoaderUtil() {
  }

  /** The class of that name, or null if it cannot be loaded. */
  public static Class loadClass(String name) {
    if (name == null || name.isEmpty()) return null;
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    try {
      return Class.forName(name, false, cl != null ? cl : ClassLoaderUtil.class.getClassLoader());
    } catch (ClassNotFoundException | LinkageError e) {
      return null;
    }
  }
}
