/*
 * Rule that rewrites IS DISTINCT FROM constructs in query nodes through `DistinctFromRewriter`.
 */
package BelsaNex;

import java.util.List;

public final class DistinctFromFilter extends Rule {
  public DistinctFromFilter(MetadataProvider metadata, List<Exception> errors) {
    super(RuleType.DistinctFrom, metadata, errors);
  }

  @Override
  public void process(QueryNode node, QueryContext context) {
    try {
      // The node is wrapped in a `NodeReference` so the rewriter can work on the reference. Any
      // exception is added to `errors` instead of propagating, so other rules still run.
      new DistinctFromRewriter().rewrite(new NodeReference(node));
    } catch (Exception e) {
      errors.add(e);
    }
  }

  @Override
  protected boolean matches(QueryNode node) {
    // Only these five node kinds are processed; all other nodes are skipped.
    return node instanceof eub ||
        node instanceof vtb ||
        node instanceof mrb ||
        node instanceof QueryExpression ||
        node instanceof wrb;
  }
}
