package BelsaNex;

/**
 * Resolves a procedure or class name.
 */
public interface ClassResolver {
  Class findClass(String name) throws ResolveException;

  Object lookupObject(String name) throws ResolveException;
}
