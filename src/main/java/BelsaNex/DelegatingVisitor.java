package BelsaNex;

/**
 * Delegates the transformation of each visited node to an expression rewriter.
 */
final class DelegatingVisitor extends TreeVisitor
{
    private MetadataProvider metadataProvider;

    /**
     * Creates a new instance of <tt>DelegatingVisitor</tt>.
     */
    public DelegatingVisitor(TreeVisitor parent, MetadataProvider metadataProvider)
    {
        super(parent);

        this.metadataProvider = metadataProvider;
    }

    /**
     * Transforms the specified node.
     */
    @Override
    protected void visit(QueryNode node) throws Exception
    {
        // A new rewriter is created for every visited node, so no rewriter state carries over from
        // one node to the next.
        ExpressionRewriter projectionRewriter = new ExpressionRewriter(metadataProvider);

        projectionRewriter.rewrite(new NodeReference(node));
    }
}
