package BelsaNex;

public class RestrictionRewriter extends SqlRewriter
{
    // Used to resolve column references
    private MetadataProvider resolver;

    /**
     * Creates a new instance of <tt>RestrictionRewriter</tt>.
     *
     * @param resolver
     *            used to resolve column references
     */
    public RestrictionRewriter(MetadataProvider resolver)
    {
        this.resolver = resolver;
    }

    /**
     * @see SqlRewriter#rewriteExpression(SqlExpression)
     */
    @Override
    protected SqlExpression rewriteExpression(SqlExpression expression) throws Exception
    {
        // Comparison conditions are handled here and never passed to the base class. Every other
        // expression uses the base rewriting.
        if (expression instanceof ComparisonCondition)
        {
            // x IS NULL on a key column that is not nullable can never be true, so it becomes
            // ALWAYS_FALSE. Any other comparison is returned unchanged.
            ComparisonCondition cmp = (ComparisonCondition)expression;

            // Looking for an IS NULL comparison
            if ((cmp.getOperator() == ComparisonOperator.IS) && (cmp.getRight().getValue().isNull()))
            {
                // And a comparison of a column that is a key column and not nullable
                if ((cmp.getLeft() instanceof ColumnReference) && isRestrictedReference((ColumnReference)cmp.getLeft()))
                    return ComparisonCondition.ALWAYS_FALSE;
            }

            return expression;
        }
        else
            return super.rewriteExpression(expression);
    }

    // Checks if a column reference refers to a restricted column
    private boolean isRestrictedReference(ColumnReference columnNode)
    {
        // The table named in the reference is checked first, then the default table. An
        // unqualified reference with a null table is checked only against the default table.
        String column = columnNode.getColumnName();
        TableRef tableNode = columnNode.getTable();

        // Check for qualified reference
        if (isRestrictedColumn(tableNode, column))
            return true;

        // Check in the default table
        TableRef defaultTable = SqlRuntime.getDefaultTable();

        if (defaultTable == null)
            return false;

        // If the reference names the default table, it has already been checked
        if ((tableNode != null) && StringUtil.areEqual(defaultTable.getCatalog(), tableNode.getCatalog()) &&
                StringUtil.areEqual(defaultTable.getSchema(), tableNode.getSchema()) &&
                StringUtil.areEqual(defaultTable.getName(), tableNode.getName()))
            return false;

        if (isRestrictedColumn(defaultTable, column))
            return true;

        return false;
    }

    // Checks if the specified column is a key column that is not nullable
    private boolean isRestrictedColumn(TableRef tableNode, String column)
    {
        // Check for qualified reference in a user table
        if ((tableNode != null) && tableNode.isUserTable())
        {
            // Find the columns of the user table
            ColumnInfo[] columns = null;

            // A failed column lookup is swallowed and counts as not restricted, so the condition
            // is left unchanged rather than rewritten.
            try
            {
                columns = resolver.getColumns(tableNode.getCatalog(), tableNode.getSchema(), tableNode.getName());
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
                        // The first column with a matching name decides. Later columns with the
                        // same name are not examined.
                        if (columns[i].isKey() && !columns[i].isNullable())
                            return true;
                        else
                            return false;
                    }
                }
            }
        }

        // Tables that are null or not user tables, and unmatched column names, all count as not
        // restricted.
        return false;
    }
}
