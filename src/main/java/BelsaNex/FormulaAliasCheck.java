package BelsaNex;

import java.util.List;

/**
 * Checks if there are formulas using alias.
 *
 */
final class FormulaAliasCheck extends Rule {
    /**
     * Constructor.
     * 
     * @param metadata Metadata the rule reads.
     * @param errors Where the rule reports what it refuses.
     */
    public FormulaAliasCheck(final MetadataProvider metadata,
    						 final List<Exception> errors) {
        super(RuleType.FormulaAlias, metadata, errors);
    }

    @Override
    public void process(final QueryNode node,
    				 final QueryContext context) {
        // Visit the node
        final AliasVisitor v = new AliasVisitor(
        	null,
        	errors);

        // Findings go to the errors list handed to the visitor.
        v.visit(node, metadata, context);
    }

    @Override
    protected boolean matches(final QueryNode node) {
        // Only interested in formulas
        if (!(node instanceof FormulaNode)) {
            return false;
        }

        final FormulaNode formNode = (FormulaNode) node;
        // Formulas with no definitions are skipped, so process only sees formulas with at least
        // one.
        return formNode.getDefinitions().size() != 0;
    }
}
