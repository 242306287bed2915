package BelsaNex;

/** An item of a relation built by RelationBuilder. */
final class RelationItem {
}
