package BelsaNex;

/** A statement: its SQL text and, when it was parsed, its syntax tree. */
class SqlStatement {
   private final String text;
   private final StatementType type;
   private QueryNode query;

   /** A statement made from a syntax tree. */
   public SqlStatement(QueryNode query) {
      this(null, null, StatementType.SELECT);
      this.query = query;
   }

   /** A statement kept as text (no tree): it is sent as it is (catalog: unused, HANA SQL names no catalog). */
   public SqlStatement(String text, String catalog, StatementType type) {
      this.text = text;
      this.type = type;
   }

   /** Parses SQL text; a syntax error throws a SQLSyntaxErrorException naming its position. */
   public static SqlStatement parse(String text) throws Exception {
      return new SqlParser(text).parseStatement();
   }

   public QueryNode getQuery() {
      return this.query;
   }

   void setQuery(QueryNode query) {
      this.query = query;
   }

   /** The query when it is a single SELECT block, else null. */
   public SelectStatement getSelect() {
      return this.query instanceof SelectStatement ? (SelectStatement)this.query : null;
   }

   /** The text the statement was made from, or the text generated from its tree. */
   public String getText() {
      return this.text != null || this.query == null ? this.text : this.query.toSql("'");
   }

   public String getSql() {
      return this.getText();
   }

   public StatementType getType() {
      return this.type;
   }

   /** A query (SELECT) gives rows; other statements an update count. */
   public boolean returnsRows() {
      return this.type == StatementType.SELECT;
   }
}
