package BelsaNex;

/**
 * Connection properties by name, case-insensitive, with the catalog default when a property is not set.
 */
interface PropertySet {
    String get(String name);

    /** The environment variables to use (a Map), or null for the process environment. */
    Object getEnvironment();
}
