package BelsaNex;

/** The engine a field provider belongs to. */
interface FieldProviderEngine {
   /** The query being described, or null. */
   SelectStatement getQuery();
}
