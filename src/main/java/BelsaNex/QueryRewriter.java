/*
 * Rewrites column references in a query using its own select list as reference. Select-list column
 * references and function calls are collected once as resolution targets, and aliased select items
 * as HAVING targets. In the select-list clause, a reference is resolved against the targets when
 * pushdown is allowed. In HAVING, a name that matches an alias becomes a copy of that select item,
 * and other names resolve as in the select list with their alias dropped. ORDER BY keys and list
 * entries go through the same column rewrite, and lists come back as the same instance when
 * nothing changed.
 */
package BelsaNex;

import java.util.Iterator;

public class QueryRewriter extends SqlRewriter {
   private final boolean noPushdown;
   private NodeList<SqlExpression> columnCandidates;
   private NodeList<SelectItem> havingCandidates;
   private SqlStatement query;

   public QueryRewriter(SqlStatement query, boolean noPushdown) {
      this.noPushdown = noPushdown;
      this.query = query;
      // The candidates are gathered once here; later changes to the query's columns are not
      // reflected.
      this.collectCandidates();
   }

   private void collectCandidates() {
      this.columnCandidates = new NodeList<>();
      this.havingCandidates = new NodeList<>();

      // Column references and function calls become resolution targets, aliased select items
      // become HAVING targets, and other expressions are ignored.
      for (SqlExpression col : this.query.getQuery().getColumns()) {
         if (col instanceof ColumnReference) {
            this.columnCandidates.add(col);
         } else if (col instanceof SelectItem) {
            this.havingCandidates.add((SelectItem)col);
         } else if (col instanceof SqlFunctionCall) {
            this.columnCandidates.add(col);
         }
      }
   }

   private boolean canPushdown() {
      return !this.noPushdown;
   }

   @Override
   protected SqlColumn rewriteColumn(SqlColumn col) throws Exception {
      // Columns inside a nested clause, meaning a stack top other than NONE, are returned
      // unchanged.
      if (!this.clauseStack.empty() && this.clauseStack.peek().clause != SqlClause.NONE) {
         return col;
      } else {
         if (col instanceof ColumnReference) {
            if (this.currentClause == SqlClause.COLUMNS) {
               if (this.canPushdown()) {
                  col = ColumnResolver.resolve(col, this.columnCandidates);
               }
            } else if (this.currentClause == SqlClause.HAVING) {
               SelectItem having = null;
               boolean contains = false;
               if (col instanceof ColumnReference) {
                  Iterator<SelectItem> iterator = this.havingCandidates.iterator();

                  // Look for a select item whose alias matches the referenced column
                  while (iterator.hasNext()) {
                     SelectItem h = iterator.next();
                     // Aliases match case-insensitively and the first match wins. For example,
                     // HAVING total > 5 with SUM(x) AS total in the select list becomes a new item
                     // for total.
                     if (h.hasAlias() && StringUtil.equalsIgnoreCase(h.getAlias(), col.getName())) {
                        contains = true;
                        having = h;
                        break;
                     }
                  }
               }

               if (contains) {
                  if (having instanceof TypedSelectItem) {
                     // A fresh item is built rather than reusing the select-list node; typed items
                     // keep their qualifier.
                     col = new TypedSelectItem(having.getName(), having.getExpression(), having.isNameAlias(), ((TypedSelectItem)having).getQualifier());
                  } else {
                     col = new SelectItem(having.getName(), having.getExpression(), having.isNameAlias());
                  }
               } else if (this.canPushdown()) {
                  col = ColumnResolver.resolve(col, this.columnCandidates);
                  // A resolved column that still carries an alias is copied without it.
                  if (col.hasAlias()) {
                     col = copyColumn(col);
                  }
               }
            }
         }

         return col;
      }
   }

   @Override
   protected SortKey rewriteOrderBy(SortKey sortkey) throws Exception {
      if (this.currentClause == SqlClause.ORDERBY && sortkey.getExpression() instanceof SqlColumn) {
         SqlColumn col = (SqlColumn)sortkey.getExpression();
         SqlColumn colNew = this.rewriteColumn((SqlColumn)sortkey.getExpression());
         // A new SortKey is built only when the column object changed; direction, null ordering
         // and collation are carried over.
         if (col != colNew) {
            sortkey = new SortKey(colNew, sortkey.getDirection(), sortkey.getNullOrdering(), sortkey.getCollation());
         }
      }

      return sortkey;
   }

   @Override
   protected <T> NodeList<T> rewriteList(NodeList<T> list) throws Exception {
      // Changes are detected by identity; if no entry was replaced, the original list instance is
      // returned and the new one is discarded.
      NodeList<T> rtnList = new NodeList<>();
      boolean modified = false;

      for (T obj : list) {
         if (obj instanceof SqlColumn) {
            SqlColumn col = (SqlColumn)obj;
            SqlColumn colNew = this.rewriteColumn(col);
            if (colNew != col) {
               modified = true;
            }

            rtnList.add((T)colNew);
         } else if (obj instanceof SortKey) {
            SortKey sort = (SortKey)obj;
            SortKey sortNew = this.rewriteOrderBy(sort);
            if (sortNew != sort) {
               // A null replacement is dropped from the list but still counts as a change.
               if (sortNew != null) {
                  rtnList.add((T)sortNew);
               }

               modified = true;
            } else {
               rtnList.add(obj);
            }
         } else {
            rtnList.add(obj);
         }
      }

      return modified ? rtnList : list;
   }

   private static SqlColumn copyColumn(SqlColumn col) {
      // Only aliased column references and function calls are copied, each without its alias;
      // anything else is returned as is.
      SqlColumn colNew = col;
      if (col.hasAlias()) {
         if (col instanceof ColumnReference) {
            ColumnReference column = (ColumnReference)col;
            colNew = new ColumnReference(column.getTableName(), column.getName(), column.getColumnType());
         } else if (col instanceof SqlFunctionCall) {
            SqlFunctionCall function = (SqlFunctionCall)col;
            colNew = new SqlFunctionCall(function.getName(), null, function.getArguments(), function.getQualifier(), function.getModifiers(), function.getFunction());
         }
      }

      return colNew;
   }
}
