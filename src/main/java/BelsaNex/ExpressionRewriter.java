package BelsaNex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

final class ExpressionRewriter extends SqlTreeRewriter
{
  private MetadataProvider schema;
  private ComparisonCondition currentSelect;
  private Stack<TableRef> ancestors;

  public ExpressionRewriter(MetadataProvider schema)
  {
    this.schema = schema;
    this.ancestors = new Stack();
  }

  @Override
  protected Condition rewriteQueryExpr(Condition expr) throws Exception
  {
    if ((expr instanceof ComparisonCondition))
      try
      {
        this.currentSelect = ((ComparisonCondition)expr);
        Condition modified = super.rewriteQueryExpr(expr);
        return modified;
      }
      finally
      {
        this.currentSelect = null;
      }
    return super.rewriteQueryExpr(expr);
  }

  @Override
  protected TableRef rewriteNode(TableRef node) throws Exception
  {
    if (node == null)
      return node;
    this.ancestors.push(node);
    if (node.hasSubquery())
      try
      {
        rewriteSubquery(node.getSubquery());
      }
      finally
      {
        while (this.ancestors.size() > 0)
        {
          TableRef pop = (TableRef)this.ancestors.peek();
          if ((pop == node) || (StringUtil.namesEqual(pop.getAlias(), node.getAlias())))
            break;
          this.ancestors.pop();
        }
      }
    if (node.isNested())
      try
      {
        TableRef original = node.getNested();
        TableRef rewritten = rewriteNode(original);
        if (original != rewritten)
          node = TableRef.builder(node.getCatalog(), node.getSchema(), node.getName()).alias(node.getAlias()).join(node.getJoin()).nested(rewritten).subquery(node.getSubquery()).tableFunction(node.getTableFunction()).hints(node.getHints()).options(node.getOptions()).build();
      }
      finally
      {
        while (this.ancestors.size() > 0)
        {
          TableRef pop = (TableRef)this.ancestors.peek();
          if ((pop == node) || (StringUtil.namesEqual(pop.getAlias(), node.getAlias())))
            break;
          this.ancestors.pop();
        }
      }
    if (node.hasJoin())
    {
      JoinClause original = node.getJoin();
      JoinClause rewritten = rewriteJoin(original);
      if (original != rewritten)
        node = TableRef.builder(node.getCatalog(), node.getSchema(), node.getName()).alias(node.getAlias()).join(rewritten).nested(node.getNested()).subquery(node.getSubquery()).tableFunction(node.getTableFunction()).hints(node.getHints()).options(node.getOptions()).build();
    }
    if (node.getTableFunction() != null)
    {
      TableFunction original = node.getTableFunction();
      TableFunction rewritten = rewriteTableFunction(original);
      if (original != rewritten)
        node = TableRef.builder(node.getCatalog(), node.getSchema(), node.getName()).alias(node.getAlias()).join(node.getJoin()).nested(node.getNested()).subquery(node.getSubquery()).tableFunction(rewritten).hints(node.getHints()).options(node.getOptions()).build();
    }
    return node;
  }

  @Override
  protected Expression rewriteExpression(Expression expr) throws Exception
  {
    if ((expr instanceof SubqueryExpression))
      return super.rewriteExpression(expr);
    if (!(expr instanceof ColumnRef))
      return super.rewriteExpression(expr);

    ColumnRef colRefExpr = (ColumnRef)expr;
    if (colRefExpr.getTable() != null)
      return expr;

    Scope ctx = (Scope)this.scopes.peek();
    SelectStatement select = this.activeSelect != null ? this.activeSelect : ctx.select;
    if ((select == null) || (select.getFrom() == null))
      return expr;

    ArrayList matches = new ArrayList();
    TableRef ancestor = select.getFrom();
    if (this.ancestors.size() > 0)
      ancestor = (TableRef)this.ancestors.peek();

    boolean foundMatch = collectMatches(select.getFrom(), ancestor, matches);

    TableRef node = null;
    if (foundMatch)
      node = pickSource(matches, findOuterRef(expr), colRefExpr);
    if (node == null)
      node = select.getFrom();
    return new ColumnRef(node, colRefExpr.getColumnName(), colRefExpr.getTableName(), colRefExpr.getAlias(), colRefExpr.getDataType());
  }

  private boolean collectMatches(TableRef joinNode, TableRef ancestor, ArrayList<TableRef> matches)
  {
    TableRef fromNode = joinNode;
    TableRef joinedFromNode = null;
    if ((fromNode.getJoin() != null) && (fromNode.getJoin().getTable() != null))
      joinedFromNode = fromNode.getJoin().getTable();
    if (!fromNode.isNested())
      matches.add(fromNode);

    boolean foundMatch = (fromNode == ancestor) || (StringUtil.namesEqual(fromNode.getAlias(), ancestor.getAlias()));
    if (joinedFromNode == null)
      return foundMatch;
    if (foundMatch)
    {
      if (joinedFromNode.isNested())
        collectMatches(joinedFromNode.getNested(), ancestor, matches);
      else
        matches.add(joinedFromNode);
      return true;
    }

    if (joinedFromNode.isNested())
    {
      ArrayList match = new ArrayList();
      if (collectMatches(joinedFromNode.getNested(), ancestor, match))
      {
        Iterator it = match.iterator();
        while (it.hasNext())
        {
          TableRef node = (TableRef)it.next();
          matches.add(node);
        }
        return true;
      }
    }

    return collectMatches(joinedFromNode, ancestor, matches);
  }

  private TableRef findOuterRef(Expression lhs)
  {
    if (this.currentSelect == null) {
      return null;
    }

    Operand leftArg = this.currentSelect.getLeft();
    Operand rightArg = this.currentSelect.getRight();

    Operand otherArg = null;

    if (lhs == leftArg)
      otherArg = rightArg;
    else if (lhs == rightArg) {
      otherArg = leftArg;
    }

    if (otherArg == null) {
      return null;
    }

    TableRef referencedFrom = null;
    if ((otherArg instanceof ColumnRef))
    {
      referencedFrom = ((ColumnRef)otherArg).getTable();
    }

    return referencedFrom;
  }

  private TableRef pickSource(ArrayList<TableRef> nodes, TableRef outerRefFrom, ColumnRef colRef) throws Exception
  {
    TableRef node = null;
    for (int i = nodes.size() - 1; i >= 0; i--)
    {
      TableRef nodeIter = (TableRef)nodes.get(i);
      if ((outerRefFrom != null) && (StringUtil.namesEqual(outerRefFrom.getAlias(), nodeIter.getAlias())))
        continue;
      if ((this.schema == null) || (hasColumn(nodeIter, colRef.getColumnName())))
      {
        node = nodeIter;
        break;
      }

    }

    return node;
  }

  private boolean hasColumn(TableRef from, String name) throws Exception
  {
    ColumnInfo[] cols = this.schema.getColumns(from.getCatalog(), from.getSchema(), from.getName(), (String) null);
    for (int i = 0; i < cols.length; i++)
      if (StringUtil.equalsIgnoreCase(cols[i].getName(), name))
        return true;
    return false;
  }
}
