/*
 * Base for SQL functions that also carry a `ConnectionConfig`, stored for use by subclasses.
 */
package BelsaNex;

abstract class ContextualFunction extends SqlFunction {
  protected ConnectionConfig context;

	protected ContextualFunction(
	    ConnectionConfig context, String name, int returnType, int minArgs, int maxArgs) {
		super(name, returnType, minArgs, maxArgs);
		this.context = context;
	}
}
