package BelsaNex;

import java.util.List;

final class AnnotateTableNameRule  extends Rule
{
    public AnnotateTableNameRule(Scope scope, List<Exception> errors)
    {
        super(RuleType.AnnotateTableName, scope, errors);
    }

    @Override
    public void process(QueryNode node, QueryContext context)
    {
        ScopeQualifier sq = new ScopeQualifier(null, errors);
        sq.qualify(node, scope, context);
    }

    @Override 
    protected boolean accepts( QueryNode node )
    {
        return isTableReference( node ) || isColumnReference( node );
    }
}
