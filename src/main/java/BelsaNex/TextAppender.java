/*
 * Lets an object write its text form into a `StringBuilder`, either plain or with a given prefix.
 */
package BelsaNex;

public interface TextAppender {
  void appendTo(StringBuilder b);
  void appendTo(StringBuilder b, String prefix);
}
