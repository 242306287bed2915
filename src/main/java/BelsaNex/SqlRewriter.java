package BelsaNex;

import java.util.Stack;

/**
 * Base of the rewriters: one walk over every clause of a statement. Query nodes (SELECT blocks, set operations) are
 * rewritten in place, so that a caller holding the root sees the result; expressions and table references are copied
 * on write: a hook returns the node it was given when nothing changed, else a new node.
 */
abstract class SqlRewriter {
   /** The SELECT blocks being rewritten, innermost on top. */
   protected Stack<Scope> scopes = new Stack<>();
   /** The SELECT block whose clauses are being walked. */
   protected SelectStatement activeSelect;
   /** One frame per enclosing query of a subquery: the clause of the outer query the subquery stands in. */
   protected Stack<ClauseFrame> clauseStack = new Stack<>();
   /** The clause of the current SELECT block being walked. */
   protected SqlClause currentClause = SqlClause.NONE;

   /** A frame of clauseStack. */
   static final class ClauseFrame {
      final SqlClause clause;

      ClauseFrame(SqlClause clause) {
         this.clause = clause;
      }
   }

   /** Rewrites the tree the reference holds; the root query is changed in place. */
   public void rewrite(NodeReference ref) throws Exception {
      ref.set(this.rewriteQuery(ref.get()));
   }

   public void rewrite(SqlStatement statement) throws Exception {
      if (statement.getQuery() != null) {
         statement.setQuery(this.rewriteQuery(statement.getQuery()));
      }
   }

   protected QueryNode rewriteQuery(QueryNode node) throws Exception {
      if (node instanceof QueryExpression) {
         return this.rewriteSubquery((QueryExpression)node);
      }
      if (node instanceof DmlStatement) this.rewriteSubquery(((DmlStatement)node).query);
      return node;
   }

   /** Rewrites every clause of a query in place and returns it. */
   protected QueryExpression rewriteSubquery(QueryExpression query) throws Exception {
      if (query == null) return null;
      SqlClause outerClause = this.currentClause;
      boolean nested = !this.scopes.isEmpty();
      if (nested) this.clauseStack.push(new ClauseFrame(outerClause));
      SelectStatement outerSelect = this.activeSelect;
      SelectStatement select = query instanceof SelectStatement ? (SelectStatement)query : null;
      this.scopes.push(new Scope(select));
      this.activeSelect = select;
      try {
         if (select == null) {
            this.currentClause = SqlClause.NONE;
            this.rewriteSubquery(((SetOperation)query).getLeft());
            this.rewriteSubquery(((SetOperation)query).getRight());
         } else {
            this.currentClause = SqlClause.FROM;
            if (select.getFrom() != null) select.setFrom(this.rewriteNode(select.getFrom()));
            this.currentClause = SqlClause.COLUMNS;
            select.setColumns(this.rewriteList(select.getColumns()));
            this.currentClause = SqlClause.WHERE;
            if (select.getWhere() != null) select.setWhere(this.rewriteExpression(select.getWhere()));
            this.currentClause = SqlClause.GROUPBY;
            if (select.groupBy != null) select.groupBy = this.rewriteList(select.groupBy);
            this.currentClause = SqlClause.HAVING;
            if (select.having != null) select.having = this.rewriteExpression(select.having);
         }
         this.currentClause = SqlClause.ORDERBY;
         if (query.orderBy != null) query.orderBy = this.rewriteList(query.orderBy);
         return query;
      } finally {
         this.scopes.pop();
         this.currentClause = outerClause;
         this.activeSelect = outerSelect;
         if (nested) this.clauseStack.pop();
      }
   }

   /** A FROM item and the joins that follow it. */
   protected TableRef rewriteNode(TableRef node) throws Exception {
      if (node == null) return null;
      if (node.hasSubquery()) this.rewriteSubquery(node.getSubquery());
      TableRef nested = node.isNested() ? this.rewriteNode(node.getNested()) : null;
      JoinClause join = node.hasJoin() ? this.rewriteJoin(node.getJoin()) : null;
      TableFunction function = node.getTableFunction() != null ? this.rewriteTableFunction(node.getTableFunction()) : null;
      if (nested == node.getNested() && join == node.getJoin() && function == node.getTableFunction()) return node;
      return TableRef.builder(node.getCatalog(), node.getSchema(), node.getName()).alias(node.getAlias()).join(join)
         .nested(nested).subquery(node.getSubquery()).tableFunction(function).hints(node.getHints())
         .options(node.getOptions()).build();
   }

   protected JoinClause rewriteJoin(JoinClause join) throws Exception {
      TableRef table = this.rewriteNode(join.getTable());
      SqlExpression condition = join.getCondition() == null ? null : this.rewriteExpression(join.getCondition());
      if (table == join.getTable() && condition == join.getCondition()) return join;
      return new JoinClause(join.getType(), table, condition, join.e(), join.f());
   }

   protected TableFunction rewriteTableFunction(TableFunction function) throws Exception {
      NodeList<FunctionArgument> args = new NodeList<>();
      boolean changed = false;
      for (FunctionArgument a : function.getArguments()) {
         SqlExpression v = this.rewriteExpression(a.getValue());
         changed |= v != a.getValue();
         args.add(v == a.getValue() ? a : new FunctionArgument(v));
      }
      return changed ? new TableFunction(function.getName(), args) : function;
   }

   protected SortKey rewriteOrderBy(SortKey key) throws Exception {
      SqlExpression e = this.rewriteExpression(key.getExpression());
      return e == key.getExpression() ? key : new SortKey(e, key.getDirection(), key.getNullOrdering(), key.getCollation());
   }

   /** A list of expressions, columns or sort keys; the same list when nothing changed. */
   @SuppressWarnings("unchecked")
   protected <T> NodeList<T> rewriteList(NodeList<T> list) throws Exception {
      if (list == null) return null;
      NodeList<T> result = new NodeList<>();
      boolean changed = false;
      for (T item : list) {
         Object n = item;
         if (item instanceof SqlExpression) {
            n = this.rewriteExpression((SqlExpression)item);
            if (item instanceof SqlColumn && !(n instanceof SqlColumn) && n != null) {
               n = new SelectItem(((SqlColumn)item).getAlias(), (SqlExpression)n, ((SqlColumn)item).hasAlias());
            }
         } else if (item instanceof SortKey) {
            n = this.rewriteOrderBy((SortKey)item);
         }
         changed |= n != item;
         if (n != null) result.add((T)n);
      }
      return changed ? result : list;
   }

   /** Any expression: conditions go to rewriteCondition, columns to rewriteColumn, others to their children. */
   protected SqlExpression rewriteExpression(SqlExpression e) throws Exception {
      if (e == null) return null;
      if (e instanceof SqlCondition) return this.rewriteCondition((SqlCondition)e);
      if (e instanceof SqlColumn) return this.rewriteColumn((SqlColumn)e);
      if (e instanceof SubqueryExpression) {
         this.rewriteSubquery(((SubqueryExpression)e).getQuery());
         return e;
      }
      return mapChildren(e, this::rewriteExpression);
   }

   protected SqlCondition rewriteCondition(SqlCondition c) throws Exception {
      if (c instanceof ExistsCondition) {
         this.rewriteSubquery(((ExistsCondition)c).getQuery());
         return c;
      }
      return (SqlCondition)mapChildren(c, this::rewriteExpression);
   }

   protected SqlColumn rewriteColumn(SqlColumn column) throws Exception {
      if (column instanceof SubqueryColumn || column instanceof ExistsColumn) {
         SqlExpression q = column instanceof SubqueryColumn ? ((SubqueryColumn)column).getExpression() : ((ExistsColumn)column).getExpression();
         this.rewriteSubquery(((SubqueryExpression)q).getQuery());
         return column;
      }
      return (SqlColumn)mapChildren(column, this::rewriteExpression);
   }

   /** Maps one expression to another. */
   interface ChildMapper {
      SqlExpression map(SqlExpression e) throws Exception;
   }

   /** The node with each direct child expression mapped; the node itself when no child changed (subqueries are left). */
   static SqlExpression mapChildren(SqlExpression e, ChildMapper f) throws Exception {
      SqlExpression r = e;
      if (e instanceof BinaryExpression) {
         BinaryExpression b = (BinaryExpression)e;
         SqlExpression l = f.map(b.getLeft()), rt = f.map(b.getRight());
         if (l != b.getLeft() || rt != b.getRight()) r = new BinaryExpression(l, b.getOperator(), rt);
      } else if (e instanceof ParenthesizedExpression) {
         SqlExpression o = f.map(((UnaryExpression)e).getOperand());
         if (o != ((UnaryExpression)e).getOperand()) r = new ParenthesizedExpression(o);
      } else if (e instanceof UnaryExpression) {
         SqlExpression o = f.map(((UnaryExpression)e).getOperand());
         if (o != ((UnaryExpression)e).getOperand()) r = new UnaryExpression(((UnaryExpression)e).getOperator(), o);
      } else if (e instanceof ComparisonCondition) {
         ComparisonCondition c = (ComparisonCondition)e;
         SqlExpression l = f.map(c.getLeft()), rt = f.map(c.getRight());
         SqlExpression esc = c.getEscape() == null ? null : f.map(c.getEscape());
         if (l != c.getLeft() || rt != c.getRight() || esc != c.getEscape()) {
            r = new ComparisonCondition(l, c.getOperator(), c.getQuantifier(), rt, esc);
         }
      } else if (e instanceof LogicalCondition) {
         LogicalCondition c = (LogicalCondition)e;
         SqlExpression l = f.map(c.getLeft()), rt = f.map(c.getRight());
         if (l != c.getLeft() || rt != c.getRight()) r = new LogicalCondition(l, c.getOperator(), rt);
      } else if (e instanceof NotCondition) {
         SqlExpression o = f.map(((NotCondition)e).getCondition());
         if (o != ((NotCondition)e).getCondition()) r = new NotCondition(o);
      } else if (e instanceof RowValue) {
         SqlExpression[] el = ((RowValue)e).getElements(), n = mapAll(el, f);
         if (n != el) r = new RowValue(n);
      } else if (e instanceof SqlFunctionCall) {
         SqlFunctionCall c = (SqlFunctionCall)e;
         NodeList<SqlExpression> args = mapList(c.getArguments(), f);
         if (args != c.getArguments()) {
            r = new SqlFunctionCall(c.getName(), c.getAlias(), args, c.getQualifier(), c.getModifiers(), c.getFunction());
         }
      } else if (e instanceof CaseColumn) {
         CaseColumn c = (CaseColumn)e;
         NodeList<SqlExpression> args = mapList(c.getArguments(), f);
         if (args != c.getArguments()) r = new CaseColumn(c.getName(), c.getAlias(), args, c.hasAlias(), c.getModifiers());
      } else if (e instanceof DecodeColumn) {
         DecodeColumn d = (DecodeColumn)e;
         SqlExpression l = f.map(d.getLeftExpression()), rt = f.map(d.getRightExpression());
         if (l != d.getLeftExpression() || rt != d.getRightExpression()) r = new DecodeColumn(d.getAlias(), l, rt, d.isNotDistinct());
      } else if (e instanceof SelectItem) {
         SelectItem s = (SelectItem)e;
         SqlExpression x = f.map(s.getExpression());
         if (x != s.getExpression()) {
            r = s instanceof TypedSelectItem ? new TypedSelectItem(s.getName(), x, s.isNameAlias(), s.getQualifier())
               : new SelectItem(s.getName(), x, s.isNameAlias());
         }
      }
      if (r != e && !(r instanceof SqlColumn)) r.alias = e.alias;
      return r;
   }

   private static SqlExpression[] mapAll(SqlExpression[] items, ChildMapper f) throws Exception {
      SqlExpression[] n = items.clone();
      boolean changed = false;
      for (int i = 0; i < n.length; i++) {
         n[i] = n[i] == null ? null : f.map(n[i]);
         changed |= n[i] != items[i];
      }
      return changed ? n : items;
   }

   private static NodeList<SqlExpression> mapList(NodeList<SqlExpression> list, ChildMapper f) throws Exception {
      SqlExpression[] items = list.toArray(new SqlExpression[0]), n = mapAll(items, f);
      if (n == items) return list;
      NodeList<SqlExpression> result = new NodeList<>();
      for (SqlExpression x : n) result.add(x);
      return result;
   }
}
