package BelsaNex;

/** A parameter marker ? of a prepared statement. */
class ParameterMarker extends SqlExpression {
}
