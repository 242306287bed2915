package BelsaNex;

/** Declared type of a mapped column. */
final class ColumnType {
}
