/*
 * A query rule that fires on table-reference and column-reference nodes and runs a ScopeQualifier
 * over the matched node, using the rule's metadata and context and reporting into the rule's
 * errors list.
 */
package BelsaNex;

import java.util.List;

final class AnnotateTableNameRule  extends Rule
{
    public AnnotateTableNameRule(MetadataProvider metadata, List<Exception> errors)
    {
        super(RuleType.AnnotateTableName, metadata, errors);
    }

    @Override
    public void process(QueryNode node, QueryContext context) throws Exception
    {
        ScopeQualifier sq = new ScopeQualifier(null, errors);
        sq.visit(node, metadata, context);
    }

    @Override 
    protected boolean matches( QueryNode node )
    {
        return isTableReference( node ) || isColumnReference( node );
    }
}
