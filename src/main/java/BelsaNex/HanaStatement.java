package BelsaNex;

/**
 * A statement of a HANA connection.
 */
class HanaStatement implements QueryStatement {
    private final ConnectionConfig config;
    private final StatementSpec spec;

    HanaStatement(ConnectionConfig config, StatementSpec spec) {
        this.config = config;
        this.spec = spec;
    }

    @Override
    public StatementSpec getSpec() {
        return spec;
    }
}
