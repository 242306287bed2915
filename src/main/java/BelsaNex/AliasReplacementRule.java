package BelsaNex;

import java.util.List;

public final class AliasReplacementRule extends Rule {
  public AliasReplacementRule(MetadataProvider m, List<Exception> e) {
    super(RuleType.ReplaceAliasInProjection, m, e);
  }

  @Override
  public void process(QueryNode node, QueryContext stack) {
    AliasReplacer replacer = new AliasReplacer(null, errors);
    replacer.visit(node, scope, stack);
  }

  @Override
  protected boolean matches(QueryNode t) {
    return accepts(t);
  }
}
