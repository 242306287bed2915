package BelsaNex;

import java.sql.SQLSyntaxErrorException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Hand-written recursive-descent parser of the SQL that the driver reads and rewrites: SELECT queries with
 * joins, subqueries and UNION, and the RENAME / ALTER TABLE statements of the dialect.
 * Unquoted identifiers are folded to upper case (as HANA does), quoted ones are kept as written.
 */
final class SqlParser {
   private static final Set<String> RESERVED = new HashSet<>(Arrays.asList("SELECT", "FROM", "WHERE", "GROUP", "HAVING",
      "ORDER", "LIMIT", "OFFSET", "UNION", "INTERSECT", "EXCEPT", "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS",
      "OUTER", "ON", "AND", "OR", "NOT", "AS", "BY", "IS", "IN", "LIKE", "ESCAPE", "EXISTS", "CASE", "WHEN", "THEN",
      "ELSE", "END", "NULL", "TRUE", "FALSE", "DISTINCT", "ALL", "TOP", "ASC", "DESC", "NULLS", "FOR", "WITH"));
   /** Functions HANA calls without parentheses; unquoted, they are not column names. */
   private static final Set<String> NILADIC = new HashSet<>(Arrays.asList("CURRENT_DATE", "CURRENT_TIME",
      "CURRENT_TIMESTAMP", "CURRENT_UTCDATE", "CURRENT_UTCTIME", "CURRENT_UTCTIMESTAMP", "CURRENT_USER",
      "CURRENT_SCHEMA", "CURRENT_CONNECTION", "SESSION_USER", "SYSUUID"));
   private static final String[] COMPARISONS = {"=", "<>", "!=", "<", "<=", ">", ">="};
   private static final ComparisonOperator[] COMPARISON_OPS = {ComparisonOperator.EQUAL, ComparisonOperator.NOT_EQUAL,
      ComparisonOperator.NOT_EQUAL, ComparisonOperator.SMALLER, ComparisonOperator.SMALLER_EQUAL,
      ComparisonOperator.BIGGER, ComparisonOperator.BIGGER_EQUAL};

   private final String text;
   private final List<SqlToken> tokens = new ArrayList<>();
   private int pos;

   SqlParser(String text) throws SQLSyntaxErrorException {
      this.text = text;
      this.tokenize();
   }

   // ---- lexer ----

   private void tokenize() throws SQLSyntaxErrorException {
      String s = this.text;
      int i = 0;
      int n = s.length();
      while (i < n) {
         char c = s.charAt(i);
         if (Character.isWhitespace(c)) {
            i++;
         } else if (s.startsWith("--", i)) {
            while (i < n && s.charAt(i) != '\n') i++;
         } else if (s.startsWith("/*", i)) {
            int end = s.indexOf("*/", i + 2);
            if (end < 0) throw error(i, "unterminated comment");
            i = end + 2;
         } else if ((c == 'N' || c == 'n') && i + 1 < n && s.charAt(i + 1) == '\'') {
            i++; // N'...' is a string like '...'
         } else if (c == '\'' || c == '"') {
            StringBuilder sb = new StringBuilder();
            int start = i++;
            while (true) {
               if (i >= n) throw error(start, "unterminated " + (c == '"' ? "quoted identifier" : "string"));
               char d = s.charAt(i++);
               if (d == c) {
                  if (i < n && s.charAt(i) == c) {
                     sb.append(c);
                     i++;
                  } else {
                     break;
                  }
               } else {
                  sb.append(d);
               }
            }
            this.tokens.add(new SqlToken(c == '"' ? TokenType.QUOTED_IDENT : TokenType.STRING, sb.toString(), start));
         } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
            int start = i;
            while (i < n && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) i++;
            if (i < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
               i++;
               if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-')) i++;
               while (i < n && Character.isDigit(s.charAt(i))) i++;
            }
            this.tokens.add(new SqlToken(TokenType.NUMBER, s.substring(start, i), start));
         } else if (Character.isLetter(c) || c == '_') {
            int start = i;
            while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || "_#$".indexOf(s.charAt(i)) >= 0)) i++;
            this.tokens.add(new SqlToken(TokenType.IDENT, s.substring(start, i), start));
         } else if (c == '?') {
            this.tokens.add(new SqlToken(TokenType.PARAM, "?", i++));
         } else {
            String two = i + 1 < n ? s.substring(i, i + 2) : "";
            if (two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=") || two.equals("||")) {
               this.tokens.add(new SqlToken(TokenType.OPERATOR, two, i));
               i += 2;
            } else if ("=<>+-*/%(),.;{}".indexOf(c) >= 0) {
               this.tokens.add(new SqlToken(TokenType.OPERATOR, String.valueOf(c), i++));
            } else {
               throw error(i, "unexpected character '" + c + "'");
            }
         }
      }
      this.tokens.add(new SqlToken(TokenType.EOF, "", n));
   }

   // ---- token helpers ----

   private SqlToken peek(int ahead) {
      return this.tokens.get(Math.min(this.pos + ahead, this.tokens.size() - 1));
   }

   private SqlToken peek() {
      return this.peek(0);
   }

   private SqlToken next() {
      SqlToken t = this.peek();
      if (t.getType() != TokenType.EOF) this.pos++;
      return t;
   }

   private boolean accept(String word) {
      if (this.peek().is(word)) {
         this.pos++;
         return true;
      }
      return false;
   }

   private void expect(String word) throws SQLSyntaxErrorException {
      if (!this.accept(word)) throw this.error("expected " + word);
   }

   private SQLSyntaxErrorException error(String message) {
      SqlToken t = this.peek();
      return error(t.position, message + (t.getType() == TokenType.EOF ? " at end of text" : " near '" + t.getText() + "'"));
   }

   private static SQLSyntaxErrorException error(int position, String message) {
      return new SQLSyntaxErrorException("Syntax error at position " + (position + 1) + ": " + message, "42000");
   }

   private boolean isIdentifier(SqlToken t) {
      return t.getType() == TokenType.QUOTED_IDENT
         || t.getType() == TokenType.IDENT && !RESERVED.contains(t.getText().toUpperCase(Locale.ROOT));
   }

   /** Reads an identifier: unquoted ones are folded to upper case. */
   private String identifier() throws SQLSyntaxErrorException {
      SqlToken t = this.peek();
      if (t.getType() == TokenType.QUOTED_IDENT) return this.next().getText();
      if (t.getType() == TokenType.IDENT) return this.next().getText().toUpperCase(Locale.ROOT);
      throw this.error("expected an identifier");
   }

   private List<String> dottedName() throws SQLSyntaxErrorException {
      List<String> parts = new ArrayList<>();
      parts.add(this.identifier());
      while (this.peek().is(".") && this.peek(1).getType() != TokenType.OPERATOR) {
         this.next();
         parts.add(this.identifier());
      }
      return parts;
   }

   /** True when the next tokens, after any opening parentheses, start a SELECT. */
   private boolean startsQuery() {
      int i = 0;
      while (this.peek(i).is("(")) i++;
      return this.peek(i).is("SELECT");
   }

   private static String part(List<String> parts, int fromEnd) {
      int i = parts.size() - 1 - fromEnd;
      return i >= 0 ? parts.get(i) : null;
   }

   // ---- statements ----

   SqlStatement parseStatement() throws SQLSyntaxErrorException {
      SqlStatement statement;
      if (this.peek().is("RENAME") || this.peek().is("ALTER")) {
         statement = this.parseAlter();
      } else {
         statement = new SqlStatement(this.text, null, StatementType.SELECT);
         statement.setQuery(this.parseQuery());
      }
      this.accept(";");
      if (this.peek().getType() != TokenType.EOF) throw this.error("unexpected text");
      return statement;
   }

   private QueryExpression parseQuery() throws SQLSyntaxErrorException {
      QueryExpression query = this.parseQueryTerm();
      while (this.accept("UNION")) {
         boolean all = this.accept("ALL");
         if (!all) this.accept("DISTINCT");
         query = new SetOperation(query, this.parseQueryTerm(), all);
      }
      if (this.accept("ORDER")) {
         this.expect("BY");
         query.orderBy = new NodeList<>();
         do {
            SqlExpression e = this.parseExpression();
            String direction = this.accept("ASC") ? "ASC" : this.accept("DESC") ? "DESC" : null;
            String nulls = null;
            if (this.accept("NULLS")) {
               nulls = this.accept("FIRST") ? "FIRST" : null;
               if (nulls == null) {
                  this.expect("LAST");
                  nulls = "LAST";
               }
            }
            query.orderBy.add(new SortKey(e, direction, nulls, null));
         } while (this.accept(","));
      }
      if (this.accept("LIMIT")) {
         query.limit = this.parsePrimary();
         if (this.accept(",")) {
            query.offset = query.limit;
            query.limit = this.parsePrimary();
         }
      }
      if (this.accept("OFFSET")) {
         query.offset = this.parsePrimary();
         if (!this.accept("ROWS")) this.accept("ROW");
      }
      return query;
   }

   private QueryExpression parseQueryTerm() throws SQLSyntaxErrorException {
      if (this.peek().is("(")) {
         this.next();
         QueryExpression query = this.parseQuery();
         this.expect(")");
         return query;
      }
      return this.parseSelect();
   }

   private SelectStatement parseSelect() throws SQLSyntaxErrorException {
      this.expect("SELECT");
      SelectStatement select = new SelectStatement(null);
      select.distinct = this.accept("DISTINCT");
      if (!select.distinct) this.accept("ALL");
      if (this.accept("TOP")) select.top = this.parsePrimary();
      do {
         select.getColumns().add(this.parseSelectItem());
      } while (this.accept(","));
      if (this.accept("FROM")) select.setFrom(this.parseFrom());
      if (this.accept("WHERE")) select.setWhere(this.parseExpression());
      if (this.accept("GROUP")) {
         this.expect("BY");
         select.groupBy = this.parseExpressionList();
      }
      if (this.accept("HAVING")) select.having = this.parseExpression();
      return select;
   }

   private SqlColumn parseSelectItem() throws SQLSyntaxErrorException {
      int i = 0;
      while (this.isIdentifier(this.peek(i)) && this.peek(i + 1).is(".")) i += 2;
      if (this.peek(i).is("*")) {
         String qualifier = i > 0 ? this.dottedNameBeforeStar(i) : null;
         this.next();
         return new WildcardColumn(qualifier);
      }
      SqlExpression e = this.parseExpression();
      String alias = this.parseAlias();
      if (e instanceof SqlColumn) {
         e.alias = alias;
         return (SqlColumn)e;
      }
      if (e instanceof ComparisonCondition && (((ComparisonCondition)e).getOperator() == ComparisonOperator.DISTINCT_FROM
         || ((ComparisonCondition)e).getOperator() == ComparisonOperator.NOT_DISTINCT_FROM)) {
         ComparisonCondition c = (ComparisonCondition)e;
         return new DecodeColumn(alias, c.getLeft(), c.getRight(), c.getOperator() == ComparisonOperator.NOT_DISTINCT_FROM);
      }
      if (e instanceof ExistsCondition) {
         return new ExistsColumn(alias, alias != null, new SubqueryExpression(((ExistsCondition)e).getQuery()));
      }
      if (e instanceof SubqueryExpression) {
         return new SubqueryColumn(alias, (SubqueryExpression)e, alias != null);
      }
      return new SelectItem(alias, e, alias != null);
   }

   /** Reads q1.q2. ... before a * and returns the last qualifier (the table or its alias). */
   private String dottedNameBeforeStar(int count) throws SQLSyntaxErrorException {
      String last = null;
      for (int k = 0; k < count; k += 2) {
         last = this.identifier();
         this.next();
      }
      return last;
   }

   private String parseAlias() throws SQLSyntaxErrorException {
      if (this.accept("AS")) return this.identifier();
      return this.isIdentifier(this.peek()) ? this.identifier() : null;
   }

   private TableRef parseFrom() throws SQLSyntaxErrorException {
      List<TableRef> items = new ArrayList<>();
      List<String> types = new ArrayList<>();
      List<SqlExpression> conditions = new ArrayList<>();
      items.add(this.parseTableItem());
      while (true) {
         String type;
         if (this.accept(",")) {
            type = ",";
         } else if (this.peek().is("JOIN") || this.peek().is("INNER") || this.peek().is("CROSS")) {
            type = this.accept("CROSS") ? "CROSS" : "INNER";
            this.accept("INNER");
            this.expect("JOIN");
         } else if (this.peek().is("LEFT") || this.peek().is("RIGHT") || this.peek().is("FULL")) {
            type = this.next().getText().toUpperCase(Locale.ROOT);
            this.accept("OUTER");
            this.expect("JOIN");
         } else {
            break;
         }
         items.add(this.parseTableItem());
         types.add(type);
         SqlExpression condition = null;
         if (!type.equals(",") && !type.equals("CROSS")) {
            this.expect("ON");
            condition = this.parseExpression();
         }
         conditions.add(condition);
      }
      TableRef chain = items.get(items.size() - 1);
      for (int i = items.size() - 2; i >= 0; i--) {
         chain = items.get(i).withJoin(new JoinClause(types.get(i), chain, conditions.get(i), null, null));
      }
      return chain;
   }

   private TableRef parseTableItem() throws SQLSyntaxErrorException {
      if (this.peek().is("(")) {
         this.next();
         if (this.startsQuery()) {
            QueryExpression query = this.parseQuery();
            this.expect(")");
            String alias = this.parseAlias();
            return TableRef.builder(null, null, null).alias(alias).subquery(query).build();
         }
         TableRef nested = this.parseFrom();
         this.expect(")");
         return TableRef.builder(null, null, null).nested(nested).alias(this.parseAlias()).build();
      }
      int start = this.pos;
      List<String> parts = this.dottedName();
      if (this.peek().is("(")) {
         String name = this.tokens.get(this.pos - 1).getText();
         this.next();
         NodeList<FunctionArgument> args = new NodeList<>();
         if (!this.accept(")")) {
            for (SqlExpression e : this.parseExpressionList()) args.add(new FunctionArgument(e));
            this.expect(")");
         }
         String schema = parts.size() > 1 ? part(parts, 1) : null;
         return TableRef.builder(part(parts, 2), schema, name).tableFunction(new TableFunction(name, args))
            .alias(this.parseAlias()).build();
      }
      if (parts.size() > 3) throw error(this.tokens.get(start).position, "too many name parts");
      return TableRef.builder(part(parts, 2), part(parts, 1), part(parts, 0)).alias(this.parseAlias()).build();
   }

   // ---- expressions ----

   private NodeList<SqlExpression> parseExpressionList() throws SQLSyntaxErrorException {
      NodeList<SqlExpression> list = new NodeList<>();
      do {
         list.add(this.parseExpression());
      } while (this.accept(","));
      return list;
   }

   SqlExpression parseExpression() throws SQLSyntaxErrorException {
      SqlExpression left = this.parseAnd();
      while (this.accept("OR")) left = new LogicalCondition(left, LogicalOperator.Or, this.parseAnd());
      return left;
   }

   private SqlExpression parseAnd() throws SQLSyntaxErrorException {
      SqlExpression left = this.parseNot();
      while (this.accept("AND")) left = new LogicalCondition(left, LogicalOperator.And, this.parseNot());
      return left;
   }

   private SqlExpression parseNot() throws SQLSyntaxErrorException {
      if (this.accept("NOT")) return new NotCondition(this.parseNot());
      return this.parsePredicate();
   }

   private SqlExpression parsePredicate() throws SQLSyntaxErrorException {
      if (this.accept("EXISTS")) {
         this.expect("(");
         QueryExpression query = this.parseQuery();
         this.expect(")");
         return new ExistsCondition(query);
      }
      SqlExpression left = this.parseConcat();
      for (int i = 0; i < COMPARISONS.length; i++) {
         if (this.accept(COMPARISONS[i])) {
            String quantifier = null;
            if (this.peek().is("ANY") || this.peek().is("SOME") || this.peek().is("ALL")) {
               quantifier = this.next().getText().toUpperCase(Locale.ROOT);
               this.expect("(");
               SqlExpression right = new SubqueryExpression(this.parseQuery());
               this.expect(")");
               return new ComparisonCondition(left, COMPARISON_OPS[i], quantifier, right, null);
            }
            return new ComparisonCondition(left, COMPARISON_OPS[i], this.parseConcat());
         }
      }
      if (this.accept("IS")) {
         boolean not = this.accept("NOT");
         if (this.accept("DISTINCT")) {
            this.expect("FROM");
            return new ComparisonCondition(left, not ? ComparisonOperator.NOT_DISTINCT_FROM : ComparisonOperator.DISTINCT_FROM, this.parseConcat());
         }
         SqlLiteral value = this.accept("NULL") ? SqlLiteral.nullLiteral() : this.accept("TRUE") ? SqlLiteral.trueLiteral()
            : this.accept("FALSE") ? SqlLiteral.falseLiteral() : null;
         if (value == null) throw this.error("expected NULL, TRUE, FALSE or DISTINCT FROM");
         return new ComparisonCondition(left, not ? ComparisonOperator.IS_NOT : ComparisonOperator.IS, value);
      }
      boolean not = this.peek().is("NOT") && (this.peek(1).is("IN") || this.peek(1).is("LIKE"));
      if (not) this.next();
      SqlExpression result = left;
      if (this.accept("IN")) {
         this.expect("(");
         SqlExpression right;
         if (this.peek().is("SELECT")) {
            right = new SubqueryExpression(this.parseQuery());
         } else {
            right = new RowValue(this.parseExpressionList().toArray(new SqlExpression[0]));
         }
         this.expect(")");
         result = new ComparisonCondition(left, ComparisonOperator.IN, right);
      } else if (this.accept("LIKE")) {
         SqlExpression pattern = this.parseConcat();
         SqlExpression escape = this.accept("ESCAPE") ? this.parseConcat() : null;
         result = new ComparisonCondition(left, ComparisonOperator.LIKE, null, pattern, escape);
      }
      return not ? new NotCondition(result) : result;
   }

   private SqlExpression parseConcat() throws SQLSyntaxErrorException {
      SqlExpression left = this.parseAdditive();
      while (this.accept("||")) left = new BinaryExpression(left, ExpressionOperator.CONCAT, this.parseAdditive());
      return left;
   }

   private SqlExpression parseAdditive() throws SQLSyntaxErrorException {
      SqlExpression left = this.parseMultiplicative();
      while (true) {
         if (this.accept("+")) left = new BinaryExpression(left, ExpressionOperator.PLUS, this.parseMultiplicative());
         else if (this.accept("-")) left = new BinaryExpression(left, ExpressionOperator.MINUS, this.parseMultiplicative());
         else return left;
      }
   }

   private SqlExpression parseMultiplicative() throws SQLSyntaxErrorException {
      SqlExpression left = this.parseUnary();
      while (true) {
         if (this.accept("*")) left = new BinaryExpression(left, ExpressionOperator.MULTIPLY, this.parseUnary());
         else if (this.accept("/")) left = new BinaryExpression(left, ExpressionOperator.DIVIDE, this.parseUnary());
         else if (this.accept("%")) left = new BinaryExpression(left, ExpressionOperator.MODULUS, this.parseUnary());
         else return left;
      }
   }

   private SqlExpression parseUnary() throws SQLSyntaxErrorException {
      if (this.accept("+")) return this.parseUnary();
      if (this.accept("-")) {
         if (this.peek().getType() == TokenType.NUMBER) return number("-" + this.next().getText());
         return new UnaryExpression("-", this.parseUnary());
      }
      return this.parsePrimary();
   }

   private static SqlLiteral number(String text) {
      ValueType type;
      if (text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
         type = ValueType.DOUBLE;
      } else if (text.indexOf('.') >= 0) {
         type = ValueType.DECIMAL;
      } else {
         long v;
         try {
            v = Long.parseLong(text);
         } catch (NumberFormatException e) {
            return new SqlLiteral(ValueType.DECIMAL, text);
         }
         type = v == (int)v ? ValueType.INTEGER : ValueType.LONG;
      }
      return new SqlLiteral(type, text);
   }

   private SqlExpression parsePrimary() throws SQLSyntaxErrorException {
      SqlToken t = this.peek();
      switch (t.getType()) {
      case STRING:
         this.next();
         return new SqlLiteral(ValueType.STRING, t.getText());
      case NUMBER:
         this.next();
         return number(t.getText());
      case PARAM:
         this.next();
         return new ParameterMarker();
      case EOF:
         throw this.error("expected an expression");
      default:
         break;
      }
      if (t.is("(")) {
         this.next();
         if (this.peek().is("SELECT")) {
            SqlExpression subquery = new SubqueryExpression(this.parseQuery());
            this.expect(")");
            return subquery;
         }
         NodeList<SqlExpression> list = this.parseExpressionList();
         this.expect(")");
         if (list.size() > 1) return new RowValue(list.toArray(new SqlExpression[0]));
         return list.get(0) instanceof SqlCondition ? list.get(0) : new ParenthesizedExpression(list.get(0));
      }
      if (t.is("{")) return this.parseEscape();
      if (t.getType() == TokenType.IDENT) {
         String word = t.getText().toUpperCase(Locale.ROOT);
         if (word.equals("NULL") || word.equals("TRUE") || word.equals("FALSE")) {
            this.next();
            return word.equals("NULL") ? SqlLiteral.nullLiteral() : word.equals("TRUE") ? SqlLiteral.trueLiteral() : SqlLiteral.falseLiteral();
         }
         if ((word.equals("DATE") || word.equals("TIME") || word.equals("TIMESTAMP")) && this.peek(1).getType() == TokenType.STRING) {
            this.next();
            return new SqlLiteral(ValueType.DATETIME, this.next().getText(), word);
         }
         if (word.equals("CASE")) return this.parseCase();
         if (word.equals("CAST") && this.peek(1).is("(")) {
            this.next();
            this.next();
            NodeList<SqlExpression> args = new NodeList<>();
            args.add(this.parseExpression());
            this.expect("AS");
            args.add(new SqlLiteral(ValueType.STRING, this.parseTypeName()));
            this.expect(")");
            return new SqlFunctionCall("CAST", args);
         }
         if (RESERVED.contains(word) && !this.peek(1).is("(")) throw this.error("unexpected keyword");
         if (NILADIC.contains(word) && !this.peek(1).is("(") && !this.peek(1).is(".")) {
            this.next();
            SqlFunctionCall call = new SqlFunctionCall(word, null);
            call.niladic = true;
            return call;
         }
      } else if (t.getType() != TokenType.QUOTED_IDENT) {
         throw this.error("unexpected token");
      }
      List<String> parts = this.dottedName();
      if (this.peek().is("(")) {
         String name = this.tokens.get(this.pos - 1).getText();
         this.next();
         return this.parseCall(name, part(parts, 1));
      }
      if (parts.size() > 3) throw this.error("too many name parts");
      return new ColumnReference(part(parts, 1), part(parts, 0), null, part(parts, 2), false, null);
   }

   /** Reads the arguments of name( and the closing parenthesis. */
   private SqlFunctionCall parseCall(String name, String qualifier) throws SQLSyntaxErrorException {
      NodeList<SqlExpression> args = new NodeList<>();
      String modifiers = null;
      if (!this.accept(")")) {
         modifiers = this.accept("DISTINCT") ? "DISTINCT" : this.accept("ALL") ? "ALL" : null;
         if (this.accept("*")) {
            args.add(new WildcardColumn(null));
         } else {
            args = this.parseExpressionList();
         }
         this.expect(")");
      }
      return new SqlFunctionCall(name, null, args, qualifier, modifiers, null);
   }

   private String parseTypeName() throws SQLSyntaxErrorException {
      StringBuilder type = new StringBuilder(this.identifier());
      if (this.accept("(")) {
         type.append('(').append(this.next().getText());
         if (this.accept(",")) type.append(", ").append(this.next().getText());
         this.expect(")");
         type.append(')');
      }
      return type.toString();
   }

   private SqlExpression parseCase() throws SQLSyntaxErrorException {
      this.expect("CASE");
      NodeList<SqlExpression> args = new NodeList<>();
      args.add(this.peek().is("WHEN") ? null : this.parseExpression());
      while (this.accept("WHEN")) {
         args.add(this.parseExpression());
         this.expect("THEN");
         args.add(this.parseExpression());
      }
      if (args.size() == 1) throw this.error("expected WHEN");
      if (this.accept("ELSE")) args.add(this.parseExpression());
      this.expect("END");
      return new CaseColumn("CASE", null, args, false, null);
   }

   /** JDBC escapes: {fn name(args)}, {d '...'}, {t '...'}, {ts '...'}. */
   private SqlExpression parseEscape() throws SQLSyntaxErrorException {
      this.expect("{");
      SqlExpression result;
      if (this.accept("fn")) {
         String name = this.next().getText();
         this.expect("(");
         result = this.parseCall("fn " + name, null);
      } else {
         String kind = this.accept("d") ? "DATE" : this.accept("ts") ? "TIMESTAMP" : this.accept("t") ? "TIME" : null;
         if (kind == null || this.peek().getType() != TokenType.STRING) throw this.error("unknown escape");
         result = new SqlLiteral(ValueType.DATETIME, this.next().getText(), kind);
      }
      this.expect("}");
      return result;
   }

   // ---- DDL ----

   private SqlStatement parseAlter() throws SQLSyntaxErrorException {
      if (this.accept("RENAME")) {
         if (this.accept("TABLE")) {
            TableName table = this.parseTableName();
            this.expect("TO");
            return new AlterTableStatement(this.text, table, new RenameTableOperation(this.parseTableName()));
         }
         this.expect("COLUMN");
         List<String> parts = this.dottedName();
         if (parts.size() < 2) throw this.error("expected table.column");
         String column = parts.remove(parts.size() - 1);
         this.expect("TO");
         return new AlterTableStatement(this.text, tableName(parts), new RenameColumnOperation(new ColumnName(column), new ColumnName(this.identifier())));
      }
      this.expect("ALTER");
      this.expect("TABLE");
      TableName table = this.parseTableName();
      AlterOperation operation;
      if (this.accept("RENAME")) {
         if (this.accept("TO")) {
            operation = new RenameTableOperation(this.parseTableName());
         } else {
            this.expect("COLUMN");
            ColumnName old = new ColumnName(this.identifier());
            this.expect("TO");
            operation = new RenameColumnOperation(old, new ColumnName(this.identifier()));
         }
      } else {
         AlterKind kind = this.accept("ADD") ? AlterKind.ADD_COLUMN : this.accept("ALTER") ? AlterKind.ALTER_COLUMN
            : this.accept("DROP") ? AlterKind.DROP_COLUMN : null;
         if (kind == null) throw this.error("expected RENAME, ADD, ALTER or DROP");
         this.accept("COLUMN");
         boolean list = this.accept("(");
         NodeList<ColumnDefinition> columns = new NodeList<>();
         do {
            columns.add(kind == AlterKind.DROP_COLUMN ? this.parseColumnName() : this.parseColumnDefinition());
         } while (list && this.accept(","));
         if (list) this.expect(")");
         operation = new AlterOperation(kind, columns);
      }
      return new AlterTableStatement(this.text, table, operation);
   }

   private TableName parseTableName() throws SQLSyntaxErrorException {
      return tableName(this.dottedName());
   }

   private TableName tableName(List<String> parts) throws SQLSyntaxErrorException {
      if (parts.size() > 3) throw this.error("too many name parts");
      String schema = part(parts, 1);
      return new TableName(part(parts, 2), schema == null ? null : new String[] {schema}, part(parts, 0));
   }

   private ColumnDefinition parseColumnName() throws SQLSyntaxErrorException {
      ColumnDefinition column = new ColumnDefinition();
      column.name = this.identifier();
      return column;
   }

   private ColumnDefinition parseColumnDefinition() throws SQLSyntaxErrorException {
      ColumnDefinition column = this.parseColumnName();
      column.typeName = this.identifier();
      if (this.accept("(")) {
         column.length = this.next().getText();
         if (this.accept(",")) column.scale = this.next().getText();
         this.expect(")");
      }
      while (true) {
         if (this.accept("DEFAULT")) {
            column.defaultValue = this.parseUnary().toSql("'");
         } else if (this.accept("NOT")) {
            this.expect("NULL");
            column.nullable = false;
         } else if (this.accept("NULL")) {
            column.nullable = true;
         } else if (this.accept("PRIMARY")) {
            this.expect("KEY");
            column.primaryKey = true;
         } else if (this.accept("UNIQUE")) {
            column.unique = true;
         } else {
            return column;
         }
      }
   }
}
