package BelsaNex;

/** Access mode of a field provider. */
enum AccessMode {
   READ, WRITE
}
