package BelsaNex;

/** A part of a DDL statement. */
abstract class StatementPart {
}
