package BelsaNex;

import java.util.List;

public final class AliasReplacementRule extends Rule {
  public AliasReplacementRule(MetadataProvider m, List<Exception> e) {
    super(RuleType.ReplaceAliasInProjection, m, e);
  }

  @Override
  public void process(QueryNode node, QueryContext stack) {
    imd ir = new imd(null, errors);
    ir.visit(node, scope, stack);
  }

  @Override
  protected boolean matches(QueryNode t) {
    return accepts(t);
  }
}
