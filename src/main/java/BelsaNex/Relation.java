package BelsaNex;

/** One side of a relation built by RelationBuilder. */
final class Relation {
}
