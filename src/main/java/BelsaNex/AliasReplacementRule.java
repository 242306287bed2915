/*
 * Applies alias replacement to a query node by running a fresh `AliasReplacer` over it, with the
 * rule's metadata.
 */
package BelsaNex;

import java.util.List;

public final class AliasReplacementRule extends Rule {
  public AliasReplacementRule(MetadataProvider metadata, List<Exception> errors) {
    super(RuleType.ReplaceAliasInProjection, metadata, errors);
  }

  @Override
  public void process(QueryNode node, QueryContext context) {
    // No parent visitor is passed, and errors go into this rule's shared list rather than being
    // thrown.
    AliasReplacer replacer = new AliasReplacer(null, errors);
    replacer.visit(node, metadata, context);
  }

  @Override
  protected boolean matches(QueryNode node) {
    // Node selection is left entirely to the inherited `accepts` test.
    return accepts(node);
  }
}
