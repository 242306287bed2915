package BelsaNex;

import java.util.List;

/**
 * Checks if there are formulas using alias.
 *
 */
final class FormulaAliasCheck extends CompilerCheck {
    /**
     * Constructor.
     * 
     * @param comp Compiler state.
     * @param errs Compiler error collection.
     */
    public FormulaAliasCheck(final CompilerState comp,
    						 final List<Exception> errs) {
        super(CheckKind.FormulaAlias, comp, errs);
    }

    @Override
    public void check(final SyntaxNode node,
    				 final QueryOutput queryOutput) {
        // Visit the node
        final AliasVisitor v = new AliasVisitor(
        	null,
        	errors);

        v.visit(node, compilerState, queryOutput);
    }

    @Override
    protected boolean applies(final SyntaxNode node) {
        // Only interested in formulas
        if (!(node instanceof FormulaNode)) {
            return false;
        }

        final FormulaNode formNode = (FormulaNode) node;
        return formNode.getDefinitions().size() != 0;
    }
}
