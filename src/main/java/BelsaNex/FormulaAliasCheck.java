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
     * @param comp Compiler state.
     * @param errs Compiler error collection.
     */
    public FormulaAliasCheck(final MetadataProvider comp,
    						 final List<Exception> errs) {
        super(RuleType.FormulaAlias, comp, errs);
    }

    @Override
    public void process(final QueryNode node,
    				 final QueryContext queryOutput) {
        // Visit the node
        final AliasVisitor v = new AliasVisitor(
        	null,
        	errors);

        v.visit(node, scope, queryOutput);
    }

    @Override
    protected boolean matches(final QueryNode node) {
        // Only interested in formulas
        if (!(node instanceof FormulaNode)) {
            return false;
        }

        final FormulaNode formNode = (FormulaNode) node;
        return formNode.getDefinitions().size() != 0;
    }
}
