/*
 * Fills in missing catalog and schema names on table references throughout a query tree, using the
 * defaults from a `MetadataProvider`. Set operations are walked on both sides. A select first has
 * its nested queries handled by `NestedQueryQualifier`, then its FROM table and each joined table
 * are qualified, and the join chain is rebuilt wherever a table object changed. The three other
 * node kinds have their table qualified and their attached query visited. With null defaults, only
 * set operations are walked and selects get nested-query handling; no table is changed.
 */
package BelsaNex;

import java.util.List;

public class ScopeQualifier extends TreeVisitor {
  public ScopeQualifier(TreeVisitor parent, List<Exception> errors) {
    super(parent, errors);
  }

  @Override
  public void visit(QueryNode node, MetadataProvider defaults, QueryContext ctx) throws Exception {
    if (node instanceof QueryExpression) {
      if (node instanceof SetOperation) {
        visit(((SetOperation) node).getLeft(), defaults, ctx);
        visit(((SetOperation) node).getRight(), defaults, ctx);
      } else {
        SelectStatement select = (SelectStatement) node;
        // Nested queries are handled before the FROM list, even when `defaults` is null.
        new NestedQueryQualifier(this, errors, defaults, ctx).qualifyNested(node);

        if (defaults != null) {
          TableRef table = select.getFrom();
          // A select with no FROM, or whose FROM is a table function, keeps its tables as they
          // are.
          if (table == null)
            return;
          if (table.isFunction())
            return;
          TableRef newTable = qualifyTable(table, defaults);
          TableRef priorTable = newTable;
          JoinClause join = newTable.getJoin();

          // Walks the join chain through each joined table's own join link. A join is replaced
          // only when qualifying produced a new `TableRef`, so an already-qualified chain stays
          // identical.
          while (join != null) {
            priorTable = qualifyTable(join.getTable(), defaults);
            if (priorTable != join.getTable())
              newTable = JoinChain.replaceJoin(newTable, join,
                  new JoinClause(join.getType(), priorTable, join.getCondition(), join.e(), join.f()));
            // The next join is read from the qualified table. `qualifyTable` copies the join link
            // over, so the walk still follows the original chain.
            join = priorTable.getJoin();
          }
          select.setFrom(newTable);
        }
      }
    } else if (defaults != null && (node instanceof eub || node instanceof vtb || node instanceof mrb)) {
      // Qualify the referenced table, then visit the attached query.
      node.setFrom(qualifyTable(node.getFrom(), defaults));

      QueryExpression query;
      // Each of the three kinds exposes its attached query through a different accessor, and a
      // null query is skipped.
      if (node instanceof eub)
        query = ((eub) node).f();
      else if (node instanceof vtb)
        query = ((vtb) node).d();
      else
        query = ((mrb) node).d();

      if (query != null)
        visit(query, defaults, ctx);
    }
  }

  private TableRef qualifyTable(TableRef table, MetadataProvider defaults) throws Exception {
    // Sub selects.
    if (table.isNested()) {
      // A nested table is qualified by wrapping it in a temporary select with an empty column list
      // and visiting that select.
      SelectStatement sq = new SelectStatement(null);
      sq.setFrom(table.getNested());
      sq.setColumns(new NodeList<SqlColumn>());
      visit(sq, defaults, QueryContext.of(sq));

      // The reference is rebuilt only if visiting replaced the nested FROM. The rebuilt reference
      // keeps name, alias and join, has no catalog, schema, subquery or table function, and points
      // to the new nested source.
      if (table.getNested() != sq.getFrom())
        table = TableRef.builder(null, null, table.getName())
            .alias(table.getAlias()).join(table.getJoin()).nested(sq.getFrom()).subquery(null).tableFunction(null).build();
    }
    // Provide missing catalog or schema name.
    else if (!table.isNotUserTable() && (table.getCatalog() == null || table.getSchema() == null)) {
      // Only the missing parts come from the defaults. Example: schema "s" with no catalog becomes
      // (default catalog, "s", name). The rebuilt reference carries over only alias and join.
      String catalogName = table.getCatalog();
      String schemaName = table.getSchema();

      if (catalogName == null)
        catalogName = defaults.getDefaultCatalog();
      if (schemaName == null)
        schemaName = defaults.getDefaultSchema();

      table = TableRef.builder(catalogName, schemaName, table.getName())
          .alias(table.getAlias())
          .join(table.getJoin()).build();
    }
    return table;
  }
}
