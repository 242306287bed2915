package BelsaNex;

/** A parameter marker ? of a prepared statement. */
class ParameterMarker extends SqlExpression {
   /** Zero-based position of the marker in the statement. */
   final int index;

   ParameterMarker(int index) {
      this.index = index;
   }
}
