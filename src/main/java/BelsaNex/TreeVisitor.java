package BelsaNex;

import java.util.ArrayList;
import java.util.List;

/** Base of the tree visitors: entry visit(node, metadata, context), hook visit(node); the context is not kept. */
abstract class TreeVisitor {
   protected final TreeVisitor parent;
   protected List<Exception> errors;
   protected MetadataProvider metadata;

   protected TreeVisitor(TreeVisitor parent) {
      this(parent, parent != null ? parent.errors : new ArrayList<Exception>());
   }

   protected TreeVisitor(TreeVisitor parent, List<Exception> errors) {
      this.parent = parent;
      this.errors = errors != null ? errors : new ArrayList<Exception>();
   }

   public void visit(QueryNode node, MetadataProvider metadata, QueryContext context) throws Exception {
      this.metadata = metadata;
      this.visit(node);
   }

   protected void visit(QueryNode node) throws Exception {
   }

   /** The SELECT blocks of a query: the block itself or the arms of a set operation. */
   static List<SelectStatement> selects(QueryNode node) {
      List<SelectStatement> list = new ArrayList<>();
      if (node instanceof ktb) {
         list.addAll(selects(((ktb)node).r()));
         list.addAll(selects(((ktb)node).v()));
      } else if (node instanceof SelectStatement) {
         list.add((SelectStatement)node);
      }
      return list;
   }

   /** The queries nested directly in a SELECT block: derived tables and subqueries of its expressions. */
   static List<etb> nestedQueries(SelectStatement select) throws Exception {
      List<etb> list = new ArrayList<>();
      for (TableRef t = select.getFrom(); t != null; t = t.hasJoin() ? t.getJoin().getTable() : null) {
         tableQueries(t, list);
         if (t.hasJoin()) expressionQueries(t.getJoin().getCondition(), list);
      }
      for (SqlColumn c : select.getColumns()) expressionQueries(c, list);
      expressionQueries(select.getWhere(), list);
      if (select.getGroupBy() != null) for (SqlExpression e : select.getGroupBy()) expressionQueries(e, list);
      expressionQueries(select.getHaving(), list);
      return list;
   }

   private static void tableQueries(TableRef t, List<etb> list) throws Exception {
      if (t.hasSubquery()) list.add(t.getSubquery());
      for (TableRef n = t.getNested(); n != null; n = n.hasJoin() ? n.getJoin().getTable() : null) {
         tableQueries(n, list);
         if (n.hasJoin()) expressionQueries(n.getJoin().getCondition(), list);
      }
   }

   static void expressionQueries(SqlExpression e, List<etb> list) throws Exception {
      if (e == null) return;
      if (e instanceof SubqueryExpression) list.add(((SubqueryExpression)e).getQuery());
      else if (e instanceof ExistsCondition) list.add(((ExistsCondition)e).getQuery());
      else if (e instanceof SubqueryColumn) expressionQueries(((SubqueryColumn)e).getExpression(), list);
      else if (e instanceof ExistsColumn) expressionQueries(((ExistsColumn)e).getExpression(), list);
      SqlRewriter.mapChildren(e, x -> {
         expressionQueries(x, list);
         return x;
      });
   }

   /** Every query node of a tree, the root first, then the nested ones (pre-order). */
   static List<QueryNode> allQueries(QueryNode root) throws Exception {
      List<QueryNode> list = new ArrayList<>();
      if (root == null) return list;
      list.add(root);
      if (root instanceof ktb) {
         list.addAll(allQueries(((ktb)root).r()));
         list.addAll(allQueries(((ktb)root).v()));
      } else if (root instanceof SelectStatement) {
         for (etb q : nestedQueries((SelectStatement)root)) list.addAll(allQueries(q));
      } else if (root instanceof DmlStatement) {
         list.addAll(allQueries(((DmlStatement)root).query));
      }
      return list;
   }

   /** Whether a table of the FROM chain has a column of this name (false without metadata). */
   protected boolean isTableColumn(TableRef from, String name) {
      if (this.metadata == null) return false;
      for (TableRef t = from; t != null; t = t.hasJoin() ? t.getJoin().getTable() : null) {
         if (!t.isUserTable()) continue;
         try {
            ColumnInfo[] cols = this.metadata.getColumns(t.getCatalog(), t.getSchema(), t.getName());
            for (int i = 0; cols != null && i < cols.length; i++) {
               if (StringUtil.equalsIgnoreCase(cols[i].getName(), name)) return true;
            }
         } catch (Exception ignore) {
         }
      }
      return false;
   }

   /** The unqualified column name an expression is, else null. */
   static String plainName(SqlExpression e) {
      if (e instanceof SelectItem) e = ((SelectItem)e).getExpression();
      return e instanceof ColumnReference && ((ColumnReference)e).getQualifier() == null ? ((ColumnReference)e).getColumnName() : null;
   }
}
