/*
 * Walks a parsed SQL statement and binds each column reference to a FROM item. A stack of
 * enclosing table references tracks the current position. rewriteNode pushes each table reference
 * as it descends into subqueries and nested items. rewriteExpression uses the top of that stack to
 * limit which FROM items are visible. It picks the last visible item whose metadata has the
 * column, skipping the table on the other side of the comparison that rewriteCondition is
 * rewriting. A changed join, nested item or table function produces a new TableRef copied from the
 * old one.
 */
package BelsaNex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

final class ExpressionRewriter extends SqlRewriter
{
  /**
   * When null, no column lookups run: the last eligible FROM item is taken and the reference stays
   * unqualified.
   */
  private MetadataProvider metadata;
  /**
   * Set only while a comparison is rewritten, and cleared in finally even when rewriting throws.
   */
  private ComparisonCondition currentComparison;
  private Stack<TableRef> ancestors;

  public ExpressionRewriter(MetadataProvider metadata)
  {
    this.metadata = metadata;
    this.ancestors = new Stack();
  }

  @Override
  protected SqlCondition rewriteCondition(SqlCondition expr) throws Exception
  {
    if ((expr instanceof ComparisonCondition))
      try
      {
        this.currentComparison = ((ComparisonCondition)expr);
        return super.rewriteCondition(expr);
      }
      finally
      {
        this.currentComparison = null;
      }
    return super.rewriteCondition(expr);
  }

  @Override
  protected TableRef rewriteNode(TableRef node) throws Exception
  {
    if (node == null)
      return node;
    // The node is pushed and not popped here. The loops below unwind only entries pushed above it,
    // stopping at the node itself or at an entry with the same alias.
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
          TableRef pop = this.ancestors.peek();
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
        // Every other component is copied, with only the nested item replaced.
        if (original != rewritten)
          node = TableRef.builder(node.getCatalog(), node.getSchema(), node.getName()).alias(node.getAlias()).join(node.getJoin()).nested(rewritten).subquery(node.getSubquery()).tableFunction(node.getTableFunction()).hints(node.getHints()).options(node.getOptions()).build();
      }
      finally
      {
        while (this.ancestors.size() > 0)
        {
          TableRef pop = this.ancestors.peek();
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
  protected SqlExpression rewriteExpression(SqlExpression expr) throws Exception
  {
    // Subqueries and non-column expressions go to the base walk. A column already bound to a table
    // is returned unchanged.
    if ((expr instanceof SubqueryExpression))
      return super.rewriteExpression(expr);
    if (!(expr instanceof ColumnReference))
      return super.rewriteExpression(expr);

    ColumnReference colRefExpr = (ColumnReference)expr;
    if (colRefExpr.getTable() != null)
      return expr;

    Scope ctx = this.scopes.peek();
    // The SELECT being rewritten takes precedence over the scope's SELECT. Without one, or without
    // a FROM, the column is left as it is.
    SelectStatement select = this.activeSelect != null ? this.activeSelect : ctx.select;
    if ((select == null) || (select.getFrom() == null))
      return expr;

    ArrayList matches = new ArrayList();
    TableRef ancestor = select.getFrom();
    // The innermost enclosing table reference limits which FROM items count as visible; with an
    // empty stack the whole FROM is the limit.
    if (this.ancestors.size() > 0)
      ancestor = this.ancestors.peek();

    boolean foundMatch = collectMatches(select.getFrom(), ancestor, matches);

    TableRef node = null;
    // A qualified column is matched by table name or alias only, never by metadata.
    if (colRefExpr.getTableName() != null)
      return bindQualified(matches, colRefExpr);
    if (foundMatch)
      node = pickSource(matches, findOuterRef(expr), colRefExpr);
    // a column found in the metadata of one table is written with that table's name
    String qualifier = node == null || this.metadata == null ? null : node.getAlias() != null ? node.getAlias() : node.getName();
    // With no match the reference is still attached to the first FROM item, but it stays
    // unqualified.
    if (node == null)
      node = select.getFrom();
    return new ColumnReference(qualifier, colRefExpr.getColumnName(), colRefExpr.getAlias(), colRefExpr.getSchema(), colRefExpr.hasAlias(), node);
  }

  /**
   * Follows the join chain, adding each non-nested item, and returns true once it reaches the
   * ancestor, by identity or alias. After a match, only the item joined next is added. For FROM a
   * JOIN b JOIN c, ancestor a gives [a, b] and ancestor b gives [a, b, c]. A nested group's items
   * are kept only when the ancestor lies inside it. With no match anywhere, every non-nested item
   * is added and false is returned.
   */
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

  /**
   * Returns the table bound to the column on the other side of the current comparison. The operand
   * is matched by identity. It returns null outside a comparison, when the operand is not a direct
   * side, or when the other side is not a column reference.
   */
  private TableRef findOuterRef(SqlExpression operand)
  {
    if (this.currentComparison == null) {
      return null;
    }

    SqlExpression leftArg = this.currentComparison.getLeft();
    SqlExpression rightArg = this.currentComparison.getRight();

    SqlExpression otherArg = null;

    if (operand == leftArg)
      otherArg = rightArg;
    else if (operand == rightArg) {
      otherArg = leftArg;
    }

    if (otherArg == null) {
      return null;
    }

    TableRef referencedFrom = null;
    if ((otherArg instanceof ColumnReference))
    {
      referencedFrom = ((ColumnReference)otherArg).getTable();
    }

    return referencedFrom;
  }

  /**
   * Scans from the end, so later FROM items win. It skips any item with the same alias as the
   * other side's table, so in x.id = id the bare id is not bound to x's table. Without metadata,
   * the first item not skipped is taken.
   */
  private TableRef pickSource(ArrayList<TableRef> nodes, TableRef outerRefFrom, ColumnReference colRef) throws Exception
  {
    TableRef node = null;
    for (int i = nodes.size() - 1; i >= 0; i--)
    {
      TableRef nodeIter = nodes.get(i);
      if ((outerRefFrom != null) && (StringUtil.namesEqual(outerRefFrom.getAlias(), nodeIter.getAlias())))
        continue;
      if ((this.metadata == null) || (hasColumn(nodeIter, colRef.getColumnName())))
      {
        node = nodeIter;
        break;
      }

    }

    return node;
  }

  private boolean hasColumn(TableRef from, String name) throws Exception
  {
    // Column names are compared ignoring case.
    ColumnInfo[] cols = this.metadata.getColumns(from.getCatalog(), from.getSchema(), from.getName(), null);
    for (int i = 0; i < cols.length; i++)
      if (StringUtil.equalsIgnoreCase(cols[i].getName(), name))
        return true;
    return false;
  }

  // A qualified reference is bound to the FROM item of its alias or name, else left as it is
  private static SqlExpression bindQualified(ArrayList<TableRef> matches, ColumnReference col)
  {
    // The alias is compared when present, else the table name, so an aliased table cannot be
    // matched by its own name.
    for (TableRef t : matches)
      if (StringUtil.namesEqual(col.getTableName(), t.getAlias() != null ? t.getAlias() : t.getName()))
        return new ColumnReference(col.getTableName(), col.getColumnName(), col.getAlias(), col.getSchema(), col.hasAlias(), t);
    return col;
  }

  /** Drives an expression rule: a node the rule matches is rewritten, else its children are, copied on write. */
  static SqlExpression apply(SqlExpression node, SqlExpression parent, ExpressionRule rule) throws Exception
  {
    if (node == null)
      return null;
    if (rule.matches(node, parent))
      return rule.rewrite(node, parent);
    // The current node becomes the parent of its children, so the rule always sees a node with its
    // direct parent. The subtree of a matched node is not visited here.
    return SqlRewriter.mapChildren(node, child -> apply(child, node, rule));
  }
}
