package BelsaNex;

/**
 * The SQL of a statement: its text and, when it parses, its syntax tree; and its kind.
 */
public class StatementSpec {
    private SqlStatement statement;
    private final int type;

    /** Keeps the SQL text as it is written; the tree is added when the text parses. */
    public StatementSpec(String sql) {
        SqlStatement parsed = null;
        try {
            parsed = SqlStatement.parse(sql);
        } catch (Exception e) {
            // not a statement the parser knows: it is sent as text
        }
        this.statement = new SqlStatement(sql, null, parsed != null ? parsed.getType() : StatementType.DDL);
        if (parsed != null) {
            this.statement.setQuery(parsed.getQuery());
        }
        this.type = 0;
    }

    public StatementSpec(SqlStatement statement, int type) {
        this.statement = statement;
        this.type = type;
    }

    public SqlStatement getStatement() {
        return statement;
    }

    public void setStatement(SqlStatement statement) {
        this.statement = statement;
    }

    public int getType() {
        return type;
    }
}
