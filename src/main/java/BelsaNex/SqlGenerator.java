package BelsaNex;

/** Writes a syntax tree back as HANA SQL, quoting identifiers with the dialect's (or the set) identifier format. */
class SqlGenerator {
   private final SqlDialect dialect;
   private IdentifierFormat format;
   private String quote = "'";
   private QueryNode query;
   private boolean limited;
   private SqlExpression limit;
   private SqlExpression offset;
   private StringBuilder out = new StringBuilder();

   private SqlGenerator(SqlDialect dialect) {
      this.dialect = dialect;
      this.format = dialect.getQuoteFormat();
   }

   public static SqlGenerator create(SqlDialect dialect) {
      return new SqlGenerator(dialect);
   }

   /** SQL text of a node of the tree, with string literals quoted by quote. */
   static String render(SqlNode node, String quote) {
      SqlGenerator g = new SqlGenerator(MySqlDialect.INSTANCE);
      g.quote = quote;
      if (node instanceof QueryNode) {
         g.query((QueryNode)node);
      } else {
         g.expr((SqlExpression)node);
      }
      return g.out.toString();
   }

   public void setFormat(IdentifierFormat format) {
      this.format = format;
   }

   public String generate(QueryNode query) {
      this.out = new StringBuilder();
      this.query(query);
      return this.out.toString();
   }

   public void setQuery(QueryNode query) {
      this.query = query;
   }

   /** Replaces TOP / LIMIT / OFFSET of the query given to setQuery by these (either may be null). */
   public void setLimit(SqlToken limit, SqlToken offset) {
      this.limited = true;
      this.limit = limit == null ? null : new SqlLiteral(ValueType.INTEGER, limit.getText());
      this.offset = offset == null ? null : new SqlLiteral(ValueType.INTEGER, offset.getText());
   }

   public String build() {
      return this.generate(this.query);
   }

   /** The statement as SQL: the query of a parsed SELECT, the dialect's text of a RENAME / ALTER TABLE. */
   public String format(SqlStatement statement) throws Exception {
      if (statement instanceof AlterTableStatement) {
         AlterTableStatement alter = (AlterTableStatement)statement;
         AlterKind kind = alter.getOperation().getKind();
         if (kind == AlterKind.RENAME_TABLE || kind == AlterKind.RENAME_COLUMN) {
            return this.dialect.buildRenameStatement(statement);
         }
         return "ALTER TABLE " + this.writeTable(alter.getTable()) + this.dialect.buildAlterStatement(alter.getOperation());
      }
      return statement.getQuery() == null ? statement.getText() : this.generate(statement.getQuery());
   }

   public String writeTable(TableName table) {
      StringBuilder sb = new StringBuilder();
      if (table.catalog != null) sb.append(this.format.quote(table.catalog)).append('.');
      if (table.schemaPath != null) {
         for (String s : table.schemaPath) sb.append(this.format.quote(s)).append('.');
      }
      return sb.append(this.format.quote(table.name)).toString();
   }

   // ---- writers ----

   private SqlGenerator w(String s) {
      this.out.append(s);
      return this;
   }

   private void name(String name) {
      this.out.append(this.format.quote(name));
   }

   private void query(QueryNode node) {
      QueryExpression q = (QueryExpression)node;
      boolean override = this.limited && node == this.query;
      if (q instanceof SetOperation) {
         SetOperation set = (SetOperation)q;
         this.arm(set.getLeft(), false);
         this.w(set.isAll() ? " UNION ALL " : " UNION ");
         this.arm(set.getRight(), true);
      } else {
         SelectStatement s = (SelectStatement)q;
         this.w("SELECT ");
         if (s.isDistinct()) this.w("DISTINCT ");
         if (s.getTop() != null && !override) {
            this.w("TOP ");
            this.expr(s.getTop());
            this.w(" ");
         }
         for (int i = 0; i < s.getColumns().size(); i++) {
            if (i > 0) this.w(", ");
            SqlColumn c = s.getColumns().get(i);
            this.expr(c);
            if (c.hasAlias()) {
               this.w(" AS ");
               this.name(c.getAlias());
            }
         }
         if (s.getFrom() != null) {
            this.w(" FROM ");
            this.tables(s.getFrom());
         }
         if (s.getWhere() != null) {
            this.w(" WHERE ");
            this.expr(s.getWhere());
         }
         if (s.getGroupBy() != null && !s.getGroupBy().isEmpty()) {
            this.w(" GROUP BY ");
            this.list(s.getGroupBy());
         }
         if (s.getHaving() != null) {
            this.w(" HAVING ");
            this.expr(s.getHaving());
         }
      }
      if (q.getOrderBy() != null && !q.getOrderBy().isEmpty()) {
         this.w(" ORDER BY ");
         for (int i = 0; i < q.getOrderBy().size(); i++) {
            SortKey k = q.getOrderBy().get(i);
            if (i > 0) this.w(", ");
            this.expr(k.getExpression());
            if (k.getDirection() != null) this.w(" ").w(k.getDirection());
            if (k.getNullOrdering() != null) this.w(" NULLS ").w(k.getNullOrdering());
         }
      }
      SqlExpression limit = override ? this.limit : q.getLimit();
      SqlExpression offset = override ? this.offset : q.getOffset();
      if (limit != null) {
         this.w(" LIMIT ");
         this.expr(limit);
      }
      if (offset != null) {
         this.w(" OFFSET ");
         this.expr(offset);
      }
   }

   /** An arm of a set operation, in parentheses when it is a right-hand set operation or has clauses of its own. */
   private void arm(QueryExpression q, boolean right) {
      boolean paren = right && q instanceof SetOperation || q.getOrderBy() != null || q.getLimit() != null || q.getOffset() != null;
      if (paren) this.w("(");
      this.query(q);
      if (paren) this.w(")");
   }

   private void tables(TableRef t) {
      this.table(t);
      for (JoinClause j = t.getJoin(); j != null; j = j.getTable().getJoin()) {
         String type = j.getType();
         this.w(type.equals(",") ? ", " : type.equals("INNER") || type.equals("CROSS") ? " " + type + " JOIN " : " " + type + " OUTER JOIN ");
         this.table(j.getTable());
         if (j.getCondition() != null) {
            this.w(" ON ");
            this.expr(j.getCondition());
         }
      }
   }

   private void table(TableRef t) {
      if (t.hasSubquery()) {
         this.w("(");
         this.query(t.getSubquery());
         this.w(")");
      } else if (t.isNested()) {
         this.w("(");
         this.tables(t.getNested());
         this.w(")");
      } else {
         if (t.getCatalog() != null) {
            this.name(t.getCatalog());
            this.w(".");
         }
         if (t.getSchema() != null) {
            this.name(t.getSchema());
            this.w(".");
         }
         if (t.isFunction()) {
            this.w(t.getName()).w("(");
            for (int i = 0; i < t.getArguments().size(); i++) {
               if (i > 0) this.w(", ");
               this.expr(t.getArguments().get(i).getValue());
            }
            this.w(")");
         } else {
            this.name(t.getName());
         }
      }
      if (t.getAlias() != null) {
         this.w(" AS ");
         this.name(t.getAlias());
      }
   }

   private void list(NodeList<SqlExpression> list) {
      for (int i = 0; i < list.size(); i++) {
         if (i > 0) this.w(", ");
         this.expr(list.get(i));
      }
   }

   private static int precedence(SqlExpression e) {
      if (!(e instanceof BinaryExpression)) return e instanceof SqlCondition ? 0 : 9;
      switch (((BinaryExpression)e).getOperator()) {
      case CONCAT: return 1;
      case MULTIPLY: case DIVIDE: case MODULUS: return 3;
      default: return 2;
      }
   }

   /** An operand, in parentheses when it binds less tightly than its parent (or as tightly, on the right). */
   private void operand(SqlExpression e, int parent, boolean right) {
      int p = precedence(e);
      boolean paren = p < parent || right && p == parent;
      if (paren) this.w("(");
      this.expr(e);
      if (paren) this.w(")");
   }

   private void condition(SqlExpression e, LogicalOperator parent) {
      boolean paren = parent == LogicalOperator.And && e instanceof LogicalCondition && ((LogicalCondition)e).getOperator() == LogicalOperator.Or;
      if (paren) this.w("(");
      this.expr(e);
      if (paren) this.w(")");
   }

   private void expr(SqlExpression e) {
      if (e == null) {
         this.w("NULL");
      } else if (e instanceof SqlLiteral) {
         SqlLiteral l = (SqlLiteral)e;
         ValueType type = l.getType();
         if (l.prefix != null) {
            this.w(l.prefix).w(" '").w(l.getText().replace("'", "''")).w("'");
         } else if (type == ValueType.NULL || type == ValueType.BOOLEAN || type == ValueType.INTEGER || type == ValueType.LONG
            || type == ValueType.DECIMAL || type == ValueType.DOUBLE) {
            this.w(l.getText());
         } else {
            String text = this.quote.isEmpty() ? l.getText() : l.getText().replace(this.quote, this.quote + this.quote);
            this.w(this.quote).w(text).w(this.quote);
         }
      } else if (e instanceof ParameterMarker) {
         this.w(this.format.marker);
      } else if (e instanceof ColumnReference) {
         ColumnReference c = (ColumnReference)e;
         if (c.getSchema() != null) {
            this.name(c.getSchema());
            this.w(".");
         }
         if (c.getTableName() != null) {
            this.name(c.getTableName());
            this.w(".");
         }
         this.name(c.getColumnName());
      } else if (e instanceof WildcardColumn) {
         if (((WildcardColumn)e).getQualifier() != null) {
            this.name(((WildcardColumn)e).getQualifier());
            this.w(".");
         }
         this.w("*");
      } else if (e instanceof SqlFunctionCall) {
         this.call((SqlFunctionCall)e);
      } else if (e instanceof CaseColumn) {
         NodeList<SqlExpression> args = ((CaseColumn)e).getArguments();
         this.w("CASE");
         if (args.get(0) != null) this.w(" ").expr(args.get(0));
         int i = 1;
         for (; i + 1 < args.size(); i += 2) {
            this.w(" WHEN ").expr(args.get(i));
            this.w(" THEN ").expr(args.get(i + 1));
         }
         if (i < args.size()) this.w(" ELSE ").expr(args.get(i));
         this.w(" END");
      } else if (e instanceof DecodeColumn) {
         DecodeColumn d = (DecodeColumn)e;
         this.expr(d.getLeftExpression());
         this.w(d.isNotDistinct() ? " IS NOT DISTINCT FROM " : " IS DISTINCT FROM ");
         this.expr(d.getRightExpression());
      } else if (e instanceof SelectItem) {
         this.expr(((SelectItem)e).getExpression());
      } else if (e instanceof SubqueryColumn) {
         this.expr(((SubqueryColumn)e).getExpression());
      } else if (e instanceof ExistsColumn) {
         this.w("EXISTS ").expr(((ExistsColumn)e).getExpression());
      } else if (e instanceof SubqueryExpression) {
         this.w("(");
         this.query(((SubqueryExpression)e).getQuery());
         this.w(")");
      } else if (e instanceof ExistsCondition) {
         this.w("EXISTS (");
         this.query(((ExistsCondition)e).getQuery());
         this.w(")");
      } else if (e instanceof ComparisonCondition) {
         this.comparison((ComparisonCondition)e, false);
      } else if (e instanceof LogicalCondition) {
         LogicalCondition c = (LogicalCondition)e;
         this.condition(c.getLeft(), c.getOperator());
         this.w(c.getOperator() == LogicalOperator.And ? " AND " : " OR ");
         this.condition(c.getRight(), c.getOperator());
      } else if (e instanceof NotCondition) {
         SqlExpression c = ((NotCondition)e).getCondition();
         if (c instanceof ComparisonCondition && (((ComparisonCondition)c).getOperator() == ComparisonOperator.IN
            || ((ComparisonCondition)c).getOperator() == ComparisonOperator.LIKE)) {
            this.comparison((ComparisonCondition)c, true);
         } else if (c instanceof ExistsCondition) {
            this.w("NOT ").expr(c);
         } else {
            this.w("NOT (").expr(c);
            this.w(")");
         }
      } else if (e instanceof RowValue) {
         this.w("(");
         SqlExpression[] elements = ((RowValue)e).getElements();
         for (int i = 0; i < elements.length; i++) {
            if (i > 0) this.w(", ");
            this.expr(elements[i]);
         }
         this.w(")");
      } else if (e instanceof BinaryExpression) {
         BinaryExpression b = (BinaryExpression)e;
         int p = precedence(b);
         if (b.getOperator() == ExpressionOperator.MODULUS) {
            this.w("MOD(").expr(b.getLeft());
            this.w(", ").expr(b.getRight());
            this.w(")");
            return;
         }
         this.operand(b.getLeft(), p, false);
         this.w(" ").w(operator(b.getOperator())).w(" ");
         this.operand(b.getRight(), p, true);
      } else if (e instanceof ParenthesizedExpression) {
         this.w("(").expr(((UnaryExpression)e).getOperand());
         this.w(")");
      } else if (e instanceof UnaryExpression) {
         SqlExpression operand = ((UnaryExpression)e).getOperand();
         // parentheses keep "- -x" from reading as a comment
         boolean paren = !(operand instanceof ColumnReference || operand instanceof SqlFunctionCall || operand instanceof ParenthesizedExpression
            || operand instanceof ParameterMarker || operand instanceof SqlLiteral && !((SqlLiteral)operand).getText().startsWith("-"));
         this.w(((UnaryExpression)e).getOperator()).w(paren ? "(" : "").expr(operand);
         this.w(paren ? ")" : "");
      } else {
         throw new IllegalArgumentException("Cannot write " + e.getClass().getSimpleName() + " as SQL.");
      }
   }

   private static String operator(ExpressionOperator op) {
      switch (op) {
      case CONCAT: return "||";
      case PLUS: return "+";
      case MINUS: return "-";
      case MULTIPLY: return "*";
      case DIVIDE: return "/";
      default: return "&";
      }
   }

   private void comparison(ComparisonCondition c, boolean not) {
      SqlExpression right = c.getRight();
      this.operand(c.getLeft(), 1, false);
      switch (c.getOperator()) {
      case IN: this.w(not ? " NOT IN " : " IN "); break;
      case LIKE: this.w(not ? " NOT LIKE " : " LIKE "); break;
      case IS: this.w(" IS "); break;
      case IS_NOT: this.w(" IS NOT "); break;
      case DISTINCT_FROM: this.w(" IS DISTINCT FROM "); break;
      case NOT_DISTINCT_FROM: this.w(" IS NOT DISTINCT FROM "); break;
      case EQUAL: this.w(" = "); break;
      case NOT_EQUAL: this.w(" <> "); break;
      case SMALLER: this.w(" < "); break;
      case SMALLER_EQUAL: this.w(" <= "); break;
      case BIGGER: this.w(" > "); break;
      default: this.w(" >= "); break;
      }
      if (c.getQuantifier() != null) this.w(c.getQuantifier()).w(" ");
      if (c.getOperator() == ComparisonOperator.IN && !(right instanceof RowValue) && !(right instanceof SubqueryExpression)) {
         this.w("(").expr(right);
         this.w(")");
      } else {
         this.operand(right, 1, false);
      }
      if (c.getEscape() != null) {
         this.w(" ESCAPE ");
         this.expr(c.getEscape());
      }
   }

   private void call(SqlFunctionCall f) {
      NodeList<SqlExpression> args = f.getArguments();
      if (f.getQualifier() != null) {
         this.name(f.getQualifier());
         this.w(".");
      }
      // HANA reads no JDBC escapes: {fn name(args)} is sent as the plain call
      this.w(f.isEscapeFunction() ? f.getName().substring(3) : f.getName());
      if (f.niladic) return;
      this.w("(");
      if ("CONCAT".equalsIgnoreCase(f.getName()) && f.getQualifier() == null && args.size() > 2) {
         // HANA's CONCAT takes two arguments: CONCAT(a, b, c) is written CONCAT(CONCAT(a, b), c)
         NodeList<SqlExpression> inner = new NodeList<>(args.subList(0, args.size() - 1));
         this.call(new SqlFunctionCall(f.getName(), inner));
         this.w(", ").expr(args.get(args.size() - 1));
      } else if ("CAST".equalsIgnoreCase(f.getName()) && args.size() == 2 && args.get(1) instanceof SqlLiteral) {
         this.expr(args.get(0));
         this.w(" AS ").w(((SqlLiteral)args.get(1)).getText());
      } else {
         if (f.getModifiers() != null) this.w(f.getModifiers()).w(" ");
         this.list(args);
      }
      this.w(")");
   }
}
