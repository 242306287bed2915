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
      if (node instanceof SetOperation) {
         list.addAll(selects(((SetOperation)node).getLeft()));
         list.addAll(selects(((SetOperation)node).getRight()));
      } else if (node instanceof SelectStatement) {
         list.add((SelectStatement)node);
      }
      return list;
   }

   /** The queries nested directly in a SELECT block: derived tables and the subqueries of its clauses (one rewriter walk). */
   static List<QueryExpression> nestedQueries(SelectStatement select) throws Exception {
      List<QueryExpression> list = new ArrayList<>();
      new SqlRewriter() {
         @Override
         protected QueryExpression rewriteSubquery(QueryExpression query) throws Exception {
            if (query == select) return super.rewriteSubquery(query);
            if (query != null) list.add(query);
            return query;
         }
      }.rewriteSubquery(select);
      return list;
   }

   /** Every query node of a tree, the root first, then the nested ones (pre-order). */
   static List<QueryNode> allQueries(QueryNode root) throws Exception {
      List<QueryNode> list = new ArrayList<>();
      if (root == null) return list;
      list.add(root);
      if (root instanceof SetOperation) {
         list.addAll(allQueries(((SetOperation)root).getLeft()));
         list.addAll(allQueries(((SetOperation)root).getRight()));
      } else if (root instanceof SelectStatement) {
         for (QueryExpression q : nestedQueries((SelectStatement)root)) list.addAll(allQueries(q));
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
