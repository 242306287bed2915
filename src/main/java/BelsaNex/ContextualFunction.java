package BelsaNex;

abstract class ContextualFunction extends SqlFunction {
  protected ConnectionConfig context;

	protected ContextualFunction(
	    ConnectionConfig context, String an, int rt, int np, int nv) {
		super(an, rt, np, nv);
		this.context = context;
	}
}
