package BelsaNex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Alias replacer: in a select list, a reference to the alias of another item that
 * is a plain column is replaced by that column, unless a FROM table has a column of that name.
 */
class AliasReplacer extends TreeVisitor {
   AliasReplacer(TreeVisitor parent, List<Exception> errors) {
      super(parent, errors);
   }

   @Override
   public void visit(QueryNode node, MetadataProvider metadata, QueryContext context) {
      this.metadata = metadata;
      try {
         for (SelectStatement select : selects(node)) this.replace(select);
      } catch (Exception e) {
         this.errors.add(e);
      }
   }

   private void replace(SelectStatement select) throws Exception {
      Map<String, ColumnReference> aliases = new HashMap<>();
      for (SqlColumn c : select.getColumns()) {
         if (c instanceof ColumnReference && c.hasAlias() && !c.getAlias().equalsIgnoreCase(c.getName())) {
            aliases.put(c.getAlias().toUpperCase(), (ColumnReference)c);
         }
      }
      if (aliases.isEmpty()) return;
      NodeList<SqlColumn> columns = new NodeList<>();
      boolean changed = false;
      for (SqlColumn c : select.getColumns()) {
         SqlColumn n = (SqlColumn)this.map(c, select, aliases, c);
         changed |= n != c;
         columns.add(n);
      }
      if (changed) select.setColumns(columns);
   }

   private SqlExpression map(SqlExpression e, SelectStatement select, Map<String, ColumnReference> aliases, SqlColumn item)
      throws Exception {
      String name = plainName(e);
      if (e instanceof ColumnReference && name != null) {
         ColumnReference target = aliases.get(name.toUpperCase());
         if (target == null || target == item || this.isTableColumn(select.getFrom(), name)) return e;
         return new ColumnReference(target.getQualifier(), target.getColumnName(), e.getAlias(), target.getSchema(), e.hasAlias(), target.getTable());
      }
      return SqlRewriter.mapChildren(e, x -> this.map(x, select, aliases, item));
   }
}
