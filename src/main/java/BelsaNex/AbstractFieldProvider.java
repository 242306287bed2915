/*
 * Turns the query held by the engine into field descriptors, one per selected column, and lets
 * callers set the driver names, access mode and JDBC type policy that `FieldProvider` keeps.
 * `loadFields` builds the array only once: it runs when the array is null or empty and a query
 * exists, and later calls keep the existing array.
 */
package BelsaNex;

abstract class AbstractFieldProvider extends FieldProvider {
  protected AbstractFieldProvider(FieldProviderEngine engine, ProcedureParameter[] typeSource) {
    super(engine, typeSource);
  }

  @Override
  public void loadFields() {
    if ((fields == null || fields.length == 0) && engine.getQuery() != null) {
      fields = buildFields(engine.getQuery().getColumns(), engine.getQuery().getFrom());
    }
  }

  // Build fields given the query columns.
  private FieldDescriptor[] buildFields(NodeList<SqlColumn> columns, TableRef table) {
    // Column i becomes descriptor i, so ordinals follow the select list. Catalog, schema and table
    // name all come from the single FROM table, and every column gets `VARCHAR` with the same
    // constant arguments, whatever its real type.
    FieldDescriptor[] fields = new FieldDescriptor[columns.size()];
    for (int i = 0; i < columns.size(); i++)
    {
      SqlColumn col = columns.get(i);
      fields[i] = new FieldDescriptor(
          i, table.getCatalog(), table.getSchema(), 
          table.getName(), null, col.getName(), col.getAlias(), java.sql.Types.VARCHAR,
          0, 2000, 0, 0, false, false, false, true, true, false, false, null, null, null);
    }
    return fields;
  }

  @Override
  public void a(String driver) {
    // Stores the argument in `f`; `b` does the same with `g`.
    f = driver;
  }

  @Override
  public void b(String driver) {
    g = driver;
  }

  @Override
  public void setAccessMode(AccessMode access) {
    accessMode = access;
  }

  @Override
  public void setJdbcTypePolicy(String jdbcTypePolicy) {
    this.jdbcTypePolicy = jdbcTypePolicy;
  }
}
