package BelsaNex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reports each formula of a FormulaNode (a select list) that uses the alias of another formula of it. */
class AliasVisitor extends TreeVisitor {
   AliasVisitor(TreeVisitor parent, List<Exception> errors) {
      super(parent, errors);
   }

   @Override
   public void visit(QueryNode node, MetadataProvider metadata, QueryContext context) {
      this.metadata = metadata;
      try {
         if (node instanceof FormulaNode) this.check(((FormulaNode)node).getDefinitions(), node.getFrom());
      } catch (Exception e) {
         this.errors.add(e);
      }
   }

   private void check(NodeList<SqlExpression> definitions, TableRef from) throws Exception {
      Map<String, SqlExpression> formulas = new HashMap<>();
      for (SqlExpression c : definitions) {
         if (c.hasAlias() && plainName(c) == null && !(c instanceof WildcardColumn)) formulas.put(c.getAlias().toUpperCase(), c);
      }
      for (SqlExpression c : definitions) {
         if (plainName(c) != null) continue;
         String used = this.findAlias(c, formulas, c);
         if (used != null && !this.isTableColumn(from, used)) {
            this.errors.add(new SqlException("42000", "The formula " + (c.hasAlias() ? c.getAlias() : c.toString()) + " uses the alias "
               + used + ": an alias cannot be used in a formula of the same select list.", null));
         }
      }
   }

   private String findAlias(SqlExpression e, Map<String, SqlExpression> formulas, SqlExpression item) throws Exception {
      String name = plainName(e);
      if (e instanceof ColumnReference && name != null) {
         SqlExpression target = formulas.get(name.toUpperCase());
         return target != null && target != item ? name : null;
      }
      String[] found = new String[1];
      SqlRewriter.mapChildren(e, x -> {
         if (found[0] == null) found[0] = this.findAlias(x, formulas, item);
         return x;
      });
      return found[0];
   }
}
