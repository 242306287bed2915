package BelsaNex;

/**
 * A statement created on a connection: its spec.
 */
interface QueryStatement {
    StatementSpec getSpec();
}
