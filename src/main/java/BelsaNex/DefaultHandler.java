/*
 * Declares a public subclass of BaseHandler that adds no members.
 */
package BelsaNex;

public class DefaultHandler extends BaseHandler
{
}
