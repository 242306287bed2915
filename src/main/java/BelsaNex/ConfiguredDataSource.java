package BelsaNex;

/**
 * The data source a user creates: its properties, QueryPassthrough as the native query mode, the HANA type
 * mapping and SQL dialect.
 */
public class ConfiguredDataSource extends ConnectionConfig {
    public ConfiguredDataSource() {
    }

    public boolean isNativeQueryMode() {
        return getProperty("QueryPassthrough", true);
    }

    public TypeMapping getTypeMapping() {
        return TypeMapping.DEFAULT;
    }

    public SqlDialect getSqlDialect() {
        return MySqlDialect.INSTANCE;
    }
}
