package BelsaNex;

abstract class ContextualFunction extends SqlFunction {
  protected ilc context;

	protected ContextualFunction(
	    ilc context, String an, int rt, int np, int nv) {
		super(an, rt, np, nv);
		this.context = context;
	}
}
