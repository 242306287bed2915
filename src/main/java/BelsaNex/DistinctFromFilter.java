package BelsaNex;

import java.util.List;

public final class DistinctFromFilter extends cmd {
  public DistinctFromFilter(tnb m, List<Exception> e) {
    super(jpb.DistinctFrom, m, e);
  }

  @Override
  public void a(ltb node, lld stack) {
    try {
      new DistinctFromRewriter().a(new btb(node));
    } catch (Exception e) {
      c.add(e);
    }
  }

  @Override
  protected boolean a(ltb t) {
    return t instanceof eub ||
        t instanceof vtb ||
        t instanceof mrb ||
        t instanceof etb ||
        t instanceof wrb;
  }
}
