package BelsaNex;

/**
 * The statement of a batch row, parsed for regeneration in the HANA dialect.
 */
final class ColumnSpec
{
  private final SqlStatement statement;
  private final int kind;

  ColumnSpec(SqlStatement statement, int kind) {
    this.statement = statement;
    this.kind = kind;
  }

  ColumnSpec parse() throws Exception {
    return this;
  }

  SqlStatement getStatement() {
    return this.statement;
  }
}
