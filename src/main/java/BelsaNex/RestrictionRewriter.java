package BelsaNex;

public class RestrictionRewriter extends ExpressionTransformer
{
    // Used to resolve column references
    private ColumnResolver resolver;

    /**
     * Creates a new instance of <tt>RestrictionRewriter</tt>.
     *
     * @param resolver
     *            used to resolve column references
     */
    public RestrictionRewriter(ColumnResolver resolver)
    {
        this.resolver = resolver;
    }

    /**
     * @see ExpressionTransformer#transform(ExpressionNode)
     */
    @Override
    protected ExpressionNode transform(ExpressionNode expression) throws Exception
    {
        if (expression instanceof ComparisonNode)
        {
            ComparisonNode cmp = (ComparisonNode)expression;

            // Looking for an IS NULL comparison
            if ((cmp.getOperator() == ComparisonType.IS) && (cmp.getRight().getValue().isNull()))
            {
                // And a comparison of a column that is a key column and not nullable
                if ((cmp.getLeft() instanceof ColumnReference) && isRestrictedReference((ColumnReference)cmp.getLeft()))
                    return ComparisonNode.ALWAYS_FALSE;
            }

            return expression;
        }
        else
            return super.transform(expression);
    }

    // Checks if a column reference refers to a restricted column
    private boolean isRestrictedReference(ColumnReference columnNode)
    {
        String column = columnNode.getColumnName();
        TableReference tableNode = columnNode.getTable();

        // Check for qualified reference
        if (isRestrictedColumn(tableNode, column))
            return true;

        // Check in the default table
        TableReference wayback = SqlRuntime.getDefaultTable();

        if (wayback == null)
            return false;

        // If the reference names the default table, it has already been checked
        if ((tableNode != null) && StringUtil.areEqual(wayback.getDatabaseName(), tableNode.getDatabaseName()) &&
                StringUtil.areEqual(wayback.getSchemaName(), tableNode.getSchemaName()) &&
                StringUtil.areEqual(wayback.getTableName(), tableNode.getTableName()))
            return false;

        if (isRestrictedColumn(wayback, column))
            return true;

        return false;
    }

    // Checks if the specified column is a key column that is not nullable
    private boolean isRestrictedColumn(TableReference tableNode, String column)
    {
        // Check for qualified reference in a user table
        if ((tableNode != null) && tableNode.isUserTable())
        {
            // Find the columns of the user table
            ColumnInfo[] columns = null;

            try
            {
                columns = resolver.getColumns(tableNode.getDatabaseName(), tableNode.getSchemaName(), tableNode.getTableName());
            }
            catch (Exception ignore)
            {
            }

            if ((columns != null) && (columns.length > 0))
            {
                // Find the corresponding column in the user table
                for (int i = 0; i < columns.length; i++)
                {
                    // Find a match for the column
                    if (StringUtil.areEqual(column, columns[i].getName()))
                    {
                        if (columns[i].isKey() && !columns[i].isNullable())
                            return true;
                        else
                            return false;
                    }
                }
            }
        }

        return false;
    }
}
