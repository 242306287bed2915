package BelsaNex;

/** Base of the conditions (predicates) of the syntax tree. */
abstract class SqlCondition extends SqlExpression {
}
