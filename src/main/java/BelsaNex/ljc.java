package BelsaNex;

/** The engine a field provider belongs to (name kept from the obfuscated code). */
interface ljc {
   /** The query being described, or null. */
   SelectStatement g();
}
