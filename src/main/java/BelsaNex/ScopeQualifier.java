package BelsaNex;

import java.util.List;

public class ScopeQualifier extends ColumnVisitor {
  public ScopeQualifier(ColumnVisitor parent, List<Exception> errors) {
    super(parent, errors);
  }

  @Override
  public void a(ltb node, tnb defaults, lld ctx) throws Exception {
    if (node instanceof etb) {
      if (node instanceof ktb) {
        a(((ktb) node).r(), defaults, ctx);
        a(((ktb) node).v(), defaults, ctx);
      } else {
        jtb select = (jtb) node;
        new old(this, b, defaults, ctx).e(node);

        if (defaults != null) {
          otb table = select.s();
          if (table == null)
            return;
          if (table.r())
            return;
          otb newTable = qualifyTable(table, defaults);
          otb priorTable = newTable;
          bsb join = newTable.e();

          while (join != null) {
            priorTable = qualifyTable(join.c(), defaults);
            if (priorTable != join.c())
              newTable = mld.a(newTable, join,
                  new bsb(join.a(), priorTable, join.d(), join.e(), join.f()));
            join = priorTable.e();
          }
          select.b(newTable);
        }
      }
    } else if (node instanceof eub || node instanceof vtb || node instanceof mrb) {
      // Qualify the referenced table, then visit the attached query.
      node.b(qualifyTable(node.s(), defaults));

      etb query = null;
      if (node instanceof eub)
        query = ((eub) node).f();
      else if (node instanceof vtb)
        query = ((vtb) node).d();
      else
        query = ((mrb) node).d();

      if (query != null)
        a(query, defaults, ctx);
    }
  }

  private otb qualifyTable(otb table, tnb defaults) throws Exception {
    // Sub selects.
    if (table.q()) {
      jtb sq = new jtb(null);
      sq.b(table.f());
      sq.c(new tqb<uqb>());
      a(sq, defaults, lld.a(sq));

      if (table.f() != sq.s())
        table = otb.a(null, null, table.c())
            .b(table.d()).a(table.e()).a(sq.s()).a((etb) null).a((rtb) null).a();
    }
    // Provide missing catalog or schema name.
    else if (!table.p() && (table.a() == null || table.b() == null)) {
      String catalogName = table.a();
      String schemaName = table.b();

      if (catalogName == null)
        catalogName = defaults.a();
      if (schemaName == null)
        schemaName = defaults.b();

      table = otb.a(catalogName, schemaName, table.c())
          .b(table.d())
          .a(table.e()).a();
    }
    return table;
  }
}
