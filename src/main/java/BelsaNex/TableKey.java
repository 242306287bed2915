package BelsaNex;

/** A key of a table, from the metadata; the providers return none. */
class TableKey {
}
