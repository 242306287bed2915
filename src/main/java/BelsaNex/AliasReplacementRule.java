package BelsaNex;

import java.util.List;

public final class AliasReplacementRule extends cmd {
  public AliasReplacementRule(tnb m, List<Exception> e) {
    super(jpb.ReplaceAliasInProjection, m, e);
  }

  @Override
  public void a(ltb node, lld stack) {
    imd ir = new imd(null, c);
    ir.b(node, b, stack);
  }

  @Override
  protected boolean a(ltb t) {
    return c(t);
  }
}
