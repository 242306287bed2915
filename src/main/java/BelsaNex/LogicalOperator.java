package BelsaNex;

/** AND / OR of a logical condition. */
enum LogicalOperator {
   And, Or
}
