package BelsaNex;

/**
 * Delegates the transformation of each visited node to an expression rewriter.
 */
final class DelegatingVisitor extends TreeVisitor
{
    private MetadataProvider expression;

    /**
     * Creates a new instance of <tt>DelegatingVisitor</tt>.
     */
    public DelegatingVisitor(TreeVisitor parent, MetadataProvider expression)
    {
        super(parent);

        this.expression = expression;
    }

    /**
     * Transforms the specified node.
     */
    @Override
    protected void visit(QueryNode node) throws Exception
    {
        ExpressionRewriter projectionRewriter = new ExpressionRewriter(expression);

        projectionRewriter.rewrite(new NodeReference(node));
    }
}
