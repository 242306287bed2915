package BelsaNex;

abstract class AbstractFieldProvider extends nac {
  protected AbstractFieldProvider(ljc engine, ProcedureParameter[] typeSource) {
    super(engine, typeSource);
  }

  @Override
  public void b() {
    if ((e == null || e.length == 0) && d.g() != null) {
      e = buildFields(d.g().getColumns(), d.g().getFrom());
    }
  }

  // Build fields given the query columns.
  private fpb[] buildFields(NodeList<SqlColumn> columns, TableRef table) {
    fpb[] fields = new fpb[columns.size()];
    for (int i = 0; i < columns.size(); i++)
    {
      SqlColumn col = columns.get(i);
      fields[i] = new fpb(
          i, table.getCatalog(), table.getSchema(), 
          table.getName(), null, col.getName(), col.getAlias(), java.sql.Types.VARCHAR,
          0, 2000, 0, 0, false, false, false, true, true, false, false, null, null, null);
    }
    return fields;
  }

  @Override
  public void a(String driver) {
    f = driver;
  }

  @Override
  public void b(String driver) {
    g = driver;
  }

  @Override
  public void a(tfc access) {
    h = access;
  }

  @Override
  public void c(String jdbcTypePolicy) {
    i = jdbcTypePolicy;
  }
}
