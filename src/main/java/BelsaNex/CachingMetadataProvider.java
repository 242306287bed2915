/*
 * Puts a lookup cache in front of a `MetadataSource`, keyed by catalog, schema and object name.
 * Procedure parameters, table columns and view columns are fetched from the delegate on first
 * request and served from memory afterwards. Default catalog and schema are fetched lazily the
 * same way. `clearCache` drops everything, so the next call of each kind goes back to the
 * delegate.
 */
package BelsaNex;

import java.util.Hashtable;

// Caches metadata from the delegate provider.
final class CachingMetadataProvider implements MetadataProvider {
  private final MetadataSource delegate;
  private Hashtable<String, ParameterListEntry> procedureCache;
  private Hashtable<String, ColumnListEntry> tableCache;
  private String catalog;
  private String schema;

  public CachingMetadataProvider(MetadataSource delegate) {
    procedureCache = new Hashtable<String, ParameterListEntry>();
    tableCache = new Hashtable<String, ColumnListEntry>();
    this.delegate = delegate;
  }

  @Override
  public ProcedureParameter[] getProcedureParameters(String catalog, String schema, String procedure)
      throws Exception {
    // The delegate is queried only on a miss. Whatever it returns is wrapped and stored, so
    // repeated calls for the same procedure reach the delegate once.
    String key = MetadataKeys.of(catalog, schema, procedure);
    if (!procedureCache.containsKey(key)) {
      procedureCache.put(key, new ParameterListEntry(
          delegate.getProcedureParameters(catalog, schema, procedure)));
    }
    return procedureCache.get(key).getItems();
  }

  @Override
  public ColumnInfo[] getColumns(String catalog, String schema, String table)
      throws Exception {
    String key = MetadataKeys.of(catalog, schema, table);
    if (!tableCache.containsKey(key)) {
      ColumnInfo[] fs;
      // Sources that can return a column-list object are asked through that path. Otherwise the
      // plain array method is used.
      if (delegate instanceof ColumnListSource) {
        fs = ((ColumnListSource) delegate).getTableColumnList(catalog, schema, table).getItems();
      } else {
        fs = delegate.getTableColumns(catalog, schema, table);
      }

      // Null and empty results are not cached.
      if (fs == null)
        return new ColumnInfo[0];

      // An empty result is returned but left uncached, so a table that has no columns yet is
      // looked up again on every call.
      if (fs.length == 0)
        return fs;

      tableCache.put(key, new ColumnListEntry(fs));
    }

    return tableCache.get(key).getItems();
  }

  @Override
  public ColumnInfo[] getViewColumns(String catalog, String schema, String table)
      throws Exception {
    // The `#view` suffix keeps view entries apart from table entries of the same name, because
    // both share `tableCache`.
    String key = MetadataKeys.of(catalog, schema, table) + "#view";
    if (!tableCache.containsKey(key)) {
      ColumnInfo[] fs;
      if (delegate instanceof ColumnListSource) {
        fs = ((ColumnListSource) delegate).getViewColumnList(catalog, schema, table).getItems();
      } else {
        fs = delegate.getViewColumns(catalog, schema, table);
      }

      // Null and empty results are not cached.
      if (fs == null)
        return new ColumnInfo[0];

      if (fs.length == 0)
        return fs;

      tableCache.put(key, new ColumnListEntry(fs));
    }

    return tableCache.get(key).getItems();
  }

  @Override
  public TableKey[] getKeys(String catalog, String schema, String table) throws Exception {
    // Always returns an empty array without consulting the delegate.
    return new TableKey[0];
  }

  @Override
  public String getDefaultCatalog() {
    // A null from the delegate is not remembered, so the delegate is asked again on each call
    // until it returns a value. The same applies to the schema.
    if (catalog == null)
      catalog = delegate.getDefaultCatalog();
    return catalog;
  }

  @Override
  public String getDefaultSchema() {
    if (schema == null) {
      schema = delegate.getDefaultSchema();
    }
    return schema;
  }

  /**
   * Both caches and both defaults are reset together, so stale defaults cannot outlive the cached
   * metadata.
   */
  public void clearCache() {
    tableCache.clear();
    procedureCache.clear();
    catalog = null;
    schema = null;
  }
}
