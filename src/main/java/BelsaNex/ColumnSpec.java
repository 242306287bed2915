package BelsaNex;

/**
 * The statement of a batch row, parsed for regeneration in the HANA dialect.
 */
final class ColumnSpec
{
  private final SqlStatement row;
  private final int kind;

  ColumnSpec(SqlStatement row, int kind) {
    this.row = row;
    this.kind = kind;
  }

  ColumnSpec parse() throws Exception {
    return this;
  }

  SqlStatement getStatement() {
    return this.row;
  }
}
