package BelsaNex;

/** Access mode of a field provider (name kept from the obfuscated code). */
enum tfc {
   READ, WRITE
}
