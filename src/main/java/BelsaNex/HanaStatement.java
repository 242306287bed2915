package BelsaNex;

/**
 * A statement of a HANA connection.
 */
class HanaStatement implements QueryStatement {
    private final StatementSpec spec;

    // the configuration HanaConnection passes is not needed: a statement is its spec
    HanaStatement(ConnectionConfig config, StatementSpec spec) {
        this.spec = spec;
    }

    @Override
    public StatementSpec getSpec() {
        return spec;
    }
}
