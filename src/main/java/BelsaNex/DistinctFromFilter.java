package BelsaNex;

import java.util.List;

public final class DistinctFromFilter extends Rule {
  public DistinctFromFilter(MetadataProvider m, List<Exception> e) {
    super(RuleType.DistinctFrom, m, e);
  }

  @Override
  public void process(QueryNode node, QueryContext stack) {
    try {
      new DistinctFromRewriter().rewrite(new NodeReference(node));
    } catch (Exception e) {
      errors.add(e);
    }
  }

  @Override
  protected boolean matches(QueryNode t) {
    return t instanceof eub ||
        t instanceof vtb ||
        t instanceof mrb ||
        t instanceof QueryExpression ||
        t instanceof wrb;
  }
}
