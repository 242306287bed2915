/*
 * Connects to a HANA database and answers metadata, query and batch requests over one session.
 * open() builds the session, connects, authenticates with the configured scheme, applies the
 * schema and, when needed, resolves the database name. It writes that name back into the
 * properties and the data source. Metadata methods each build a fresh HanaMetadataReader over the
 * current session. executeQuery can rewrite, flatten and optimise the parsed query and regenerate
 * its SQL before running it as a simple or prepared command. Transaction methods do nothing, and
 * batch calls go to an executor created on first use.
 */
package BelsaNex;

import java.util.ArrayList;

public class HanaConnection implements DataConnection, BatchExecutor, SchemaBrowser {
   /**
    * Source of every ConnectionProperties read here (server, port, auth scheme, schema, database);
    * open() stores the resolved database name back into it.
    */
   private ConnectionConfig owner;
   /**
    * Null until open() runs; replaced by the authenticator's session, and checked by checkOpen
    * before most work.
    */
   private Session hanaSession;
   /**
    * When true, executeQuery sends statement text as written unless the statement's type is 4, and
    * rewriteNativeQuery does nothing.
    */
   private boolean nativeQueryMode;
   private TypeMapping dataTypeInfo;
   private SqlDialect sqlDialect;
   /**
    * Created by the first addBatch and reused; while null, the batch getters return empty
    * defaults.
    */
   private BatchExecutor batchExecutor;
   private CachingMetadataProvider queryMetadata;

   public HanaConnection(ConnectionConfig dataSource) {
      this.owner = dataSource;
      // A plain ConnectionConfig gets defaults: no native mode, the default type mapping and a
      // basic dialect.
      if (this.owner instanceof ConfiguredDataSource) {
         this.nativeQueryMode = ((ConfiguredDataSource)this.owner).isNativeQueryMode();
         this.dataTypeInfo = ((ConfiguredDataSource)this.owner).getTypeMapping();
         this.sqlDialect = ((ConfiguredDataSource)this.owner).getSqlDialect();
      } else {
         this.nativeQueryMode = false;
         this.dataTypeInfo = TypeMapping.DEFAULT;
         this.sqlDialect = new BasicSqlDialect(null);
      }
   }

   @Override
   public boolean getAutoCommit() throws Exception {
      // Commit, rollback and the other transaction calls do nothing, and this reports false no
      // matter what setAutoCommit received.
      return false;
   }

   @Override
   public void setAutoCommit(boolean value) throws Exception {
   }

   @Override
   public void commit() throws Exception {
   }

   @Override
   public void rollback() throws Exception {
   }

   @Override
   public void startTransaction() throws Exception {
   }

   @Override
   public void setTransactionIsolation(int value) throws Exception {
   }

   /**
    * Throws error 65538 when the session is null (open() never ran) or no longer open.
    */
   private void checkOpen(Session hanaSession) throws Exception {
      if (hanaSession == null || !hanaSession.isOpen()) {
         throw HanaErrors.create(65538, "The connection is not open.", new Object[0]);
      }
   }

   @Override
   public DatabaseInfo[] getDatabases() throws Exception {
      this.checkOpen(this.hanaSession);
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      return reader.readDatabases();
   }

   @Override
   public SchemaInfo[] getSchemas(String name) throws Exception {
      this.checkOpen(this.hanaSession);
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      // Schema, table, view, column, user-constraint and function readers get the connection
      // properties; getDatabases and getPrimaryKeys do not set them.
      ConnectionProperties props = ConnectionProperties.from(this.owner);
      reader.setProperties(props);
      return reader.readSchemas(name);
   }

   @Override
   public TableInfo[] getTables(String userName, String schema, String tableName, String[] tableTypes) throws Exception {
      this.checkOpen(this.hanaSession);
      // Null or empty types default to TABLE and VIEW. Matching is case-insensitive and other
      // types are skipped. A type listed twice adds its rows twice.
      if (tableTypes == null || tableTypes.length == 0) {
         tableTypes = new String[]{"TABLE", "VIEW"};
      }

      TableInfoList list = new TableInfoList();

      for (String type : tableTypes) {
         if (StringUtil.equalsIgnoreCase(type, "TABLE")) {
            list.addAll(this.getTableMetas(userName, schema, tableName));
         }

         if (StringUtil.equalsIgnoreCase(type, "VIEW")) {
            list.addAll(this.getViewMetas(userName, schema, tableName));
         }
      }

      return list.toArray();
   }

   private TableInfo[] getTableMetas(String userName, String schema, String tableName) throws Exception {
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      ConnectionProperties props = ConnectionProperties.from(this.owner);
      reader.setProperties(props);
      // A null user name falls back to props.database, which open() may have filled in.
      return reader.readTables(userName == null ? props.database : userName, schema, tableName);
   }

   private TableInfo[] getViewMetas(String userName, String schema, String viewName) throws Exception {
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      ConnectionProperties props = ConnectionProperties.from(this.owner);
      reader.setProperties(props);
      return reader.readViews(userName == null ? props.database : userName, schema, viewName);
   }

   @Override
   public ColumnInfo[] getColumns(String userName, String schema, String tableName, String columnName) throws Exception {
      this.checkOpen(this.hanaSession);
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      ConnectionProperties props = ConnectionProperties.from(this.owner);
      reader.setProperties(props);
      return reader.readColumns(userName == null ? props.database : userName, schema, tableName);
   }

   @Override
   public PrimaryKeyInfo[] getPrimaryKeys(String databaseName, String tableSchema, String tableName) throws Exception {
      this.checkOpen(this.hanaSession);
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      return reader.readPrimaryKeys(databaseName, tableSchema, tableName);
   }

   @Override
   public ConstraintInfo[] getConstraints(String userName, String schema, String tableName) throws Exception {
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      return reader.readConstraints(userName, schema);
   }

   @Override
   public ConstraintColumnInfo[] getConstraintColumns(String userName, String schema, String tableName) throws Exception {
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      return reader.readConstraintColumns(userName, schema, tableName);
   }

   @Override
   public ConstraintInfo[] getUserConstraints(String userName, String schema, String tableName) throws Exception {
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      ConnectionProperties props = ConnectionProperties.from(this.owner);
      reader.setProperties(props);
      return reader.readUserConstraints(userName == null ? props.database : userName, schema, tableName);
   }

   @Override
   public ConstraintColumnInfo[] getUserConstraintColumns(String userName, String schema, String tableName) throws Exception {
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      ConnectionProperties props = ConnectionProperties.from(this.owner);
      reader.setProperties(props);
      return reader.readUserConstraintColumns(userName == null ? props.database : userName, schema, tableName);
   }

   @Override
   public QueryStatement createStatement(StatementSpec metaStmt) throws Exception {
      // Creating a statement needs no open session; only execution checks it.
      return new HanaStatement(this.owner, metaStmt);
   }

   @Override
   public ParameterMetadata getParameterMetadata(QueryStatement stmt) throws Exception {
      // No parameter metadata is offered; callers receive null.
      return null;
   }

   @Override
   public ResultCursor executeQuery(QueryStatement stmt, ParameterList params, int maxRows) throws Exception {
      this.checkOpen(this.hanaSession);
      StatementSpec hanaMetaStmt = stmt.getSpec();
      // This may replace the spec's statement, so the text and AST are read only after it.
      this.rewriteNativeQuery(hanaMetaStmt);
      String queryText = hanaMetaStmt.getStatement().getText();
      boolean nativeQuery = this.nativeQueryMode && hanaMetaStmt.getType() != 4;
      QueryNode ast = hanaMetaStmt.getStatement().getQuery();
      if (!nativeQuery && ast != null) {
         (new StatementPreprocessor(this.queryMetadata())).process(hanaMetaStmt.getStatement());
         ConnectionProperties props = ConnectionProperties.from(this.owner);
         if (props.flattenQueries && ast instanceof SelectStatement) {
            ast = QueryFlattener.flatten((SelectStatement)ast);
         }

         if (props.optimizeQueries) {
            QueryOptimizer rewriter = new QueryOptimizer(this.queryMetadata(), this.owner);
            rewriter.setLevel(3);
            // The optimizer works on a SqlStatement, so the AST is wrapped and the rewritten query
            // is read back from the wrapper.
            SqlStatement wrapper = new SqlStatement(ast);
            rewriter.optimize(wrapper);
            ast = wrapper.getQuery();
         }

         // The final text is generated with the MySqlDialect quoted format from the processed AST,
         // replacing the original text.
         SqlGenerator sqlGen = SqlGenerator.create(MySqlDialect.INSTANCE);
         sqlGen.setFormat(MySqlDialect.QUOTED_FORMAT);
         queryText = sqlGen.generate(ast);
      }

      // Regenerate the query with a zero-row limit
      if (maxRows == 2 && hanaMetaStmt.getStatement().getQuery() != null) {
         SqlGenerator sqlGen = SqlGenerator.create(MySqlDialect.INSTANCE);
         // The text is parsed again, so the limit applies to whichever text the steps above
         // produced.
         sqlGen.setQuery(SqlStatement.parse(queryText).getQuery());
         sqlGen.setLimit(new SqlToken(TokenType.NUMBER, "0"), null);
         queryText = sqlGen.build();
      }

      HanaCommand command;
      // With parameters, the command is prepared first so each value can be bound by position
      // using the SQL type the prepared command reports for that slot.
      if (params != null && params.size() > 0) {
         HanaPreparedCommand cmd = new HanaPreparedCommand(this.hanaSession, queryText, this.dataTypeInfo);
         cmd.prepare();

         for (int i = 0; i < params.size(); ++i) {
            cmd.setParameter(i, params.get(i).getValue(), cmd.getParameter(i).sqlType);
         }

         command = cmd;
      } else {
         command = new HanaSimpleCommand(queryText, this.hanaSession, this.dataTypeInfo);
      }

      return command.execute();
   }

   // The metadata the query rewriters read: this connection's columns, cached for its lifetime
   private MetadataProvider queryMetadata() throws Exception {
      if (this.queryMetadata == null) {
         // The schema is read from the properties only on this first call.
         this.queryMetadata = new CachingMetadataProvider(new HanaMetadataSource(this, ConnectionProperties.from(this.owner).schema));
      }
      return this.queryMetadata;
   }

   // A query of the form SELECT * FROM NativeQuery(...) is replaced by the SQL text passed to NativeQuery
   private void rewriteNativeQuery(StatementSpec hanaMetaStmt) throws Exception {
      // The rewrite runs only outside native mode and only when the FROM target is a function
      // named NativeQuery, matched case-insensitively.
      if (!this.nativeQueryMode
         && hanaMetaStmt.getStatement() != null
         && hanaMetaStmt.getStatement().getSelect() != null
         && hanaMetaStmt.getStatement().getSelect().getFrom() != null
         && hanaMetaStmt.getStatement().getSelect().getFrom().isFunction()
         && StringUtil.equalsIgnoreCase(hanaMetaStmt.getStatement().getSelect().getFrom().getName(), "NativeQuery")) {
         SelectStatement ast = hanaMetaStmt.getStatement().getSelect();
         // Any other clause, such as a WHERE, a join or a second argument, makes the query fail
         // with error 327683.
         if (!(ast instanceof SelectStatement)
            || ast.getWithClause() != null
            || ast.isDistinct()
            || ast.getSelectItems().size() != 1
            || !ast.isSelectAll()
            || ast.getJoins() != null && ast.getJoins().size() != 0
            || ast.getWhere() != null
            || ast.getGroupBy() != null && ast.getGroupBy().size() != 0
            || ast.getOrderBy() != null && ast.getOrderBy().size() != 0
            || ast.getHaving() != null
            || ast.getTop() != null
            || ast.getFrom().getArguments().getItems().size() != 1) {
            throw HanaErrors.create(327683, "The query cannot be executed. When NativeQuery is used, only SELECT * FROM NativeQuery() is allowed.", new Object[0]);
         }

         // The single argument is rendered with toSql and becomes a new SELECT statement, which
         // executeQuery then reads.
         String queryText = ast.getFrom().getArguments().getItems().get(0).getValue().toSql("");
         hanaMetaStmt.setStatement(new SqlStatement(queryText, null, StatementType.SELECT));
      }
   }

   @Override
   public void testConnection() throws Exception {
      Session session = null;

      try {
         // An already open session is reused for the check and not closed; only a session created
         // below is disconnected in finally.
         if (this.hanaSession != null && this.hanaSession.isOpen()) {
            this.queryVersion(this.hanaSession);
            return;
         }

         ConnectionProperties props = ConnectionProperties.from(this.owner);
         session = new Session(props.server, props.port, props);
         session.setDataSource(this.owner);
         session.connect();
         Authenticator auth = new PasswordAuthenticator(session, props);
         auth.authenticate();
         this.queryVersion(auth.getSession());
      } catch (Exception ex) {
         // Every failure, including one from the version query, is rethrown with code 0 and the
         // cause's message.
         throw HanaErrors.create(0, "Test connection failed, error: " + StringUtil.messageOf(ex), new Object[0]);
      } finally {
         if (session != null) {
            session.disconnect();
         }
      }
   }

   /**
    * Returns the first column of the first row, or null when there are no rows; the cursor is
    * closed on both paths.
    */
   private String queryVersion(Session session) throws Exception {
      ResultCursor result = null;

      try {
         HanaCommand command = new HanaSimpleCommand("SELECT VERSION FROM SYS.M_DATABASE;", session, this.dataTypeInfo);
         result = command.execute();
         if (!result.advance()) {
            return null;
         }

         return (String)result.getObject(0);
      } finally {
         if (result != null) {
            result.close();
         }
      }
   }

   @Override
   public void open() throws Exception {
      ConnectionProperties props = ConnectionProperties.from(this.owner);
      // The logger and data source are set on the session before connect().
      this.hanaSession = new Session(props.server, props.port, props);
      this.hanaSession.setLogger(this.owner.getLogger());
      this.hanaSession.setDataSource(this.owner);
      this.hanaSession.connect();
      Authenticator auth;
      // The scheme is matched case-insensitively against Password, OKTA and Kerberos. OKTA also
      // requires a ConfiguredDataSource. Any other value throws 327683 after the session has
      // already connected.
      if (StringUtil.equalsIgnoreCase("Password", props.authScheme)) {
         auth = new PasswordAuthenticator(this.hanaSession, props);
      } else if (StringUtil.equalsIgnoreCase("OKTA", props.authScheme)) {
         if (!(this.owner instanceof ConfiguredDataSource)) {
            throw HanaErrors.create(327683, "Invalid connection.", new Object[0]);
         }

         auth = new OktaAuthenticator(props, (ConfiguredDataSource)this.owner);
      } else {
         if (!StringUtil.equalsIgnoreCase("Kerberos", props.authScheme)) {
            throw HanaErrors.create(327683, "This authScheme is not supported.", new Object[0]);
         }

         auth = new KerberosAuthenticator(this.hanaSession, this.owner, props);
      }

      auth.authenticate();
      // The authenticator may hand back a different session, so the field is replaced and later
      // steps use that one.
      this.hanaSession = auth.getSession();
      if (!StringUtil.isEmpty(props.schema)) {
         // Double quotes inside the schema name are doubled, so my"s becomes "my""s" in the SET
         // SCHEMA text.
         HanaCommand command = new HanaSimpleCommand("SET SCHEMA \"" + props.schema.replace("\"", "\"\"") + "\"", this.hanaSession, this.dataTypeInfo);
         ResultCursor result = null;

         try {
            result = command.execute();
         } finally {
            if (result != null) {
               result.close();
            }
         }
      }

      // Without a configured database, use the only one available or SYSTEMDB
      if (StringUtil.isEmpty(props.database)) {
         HanaCommand command = new HanaSimpleCommand("SELECT DATABASE_NAME FROM \"M_DATABASES\"", this.hanaSession, this.dataTypeInfo);
         ResultCursor result = null;

         try {
            result = command.execute();
            // Exactly one row uses that name, uppercased. Several rows use SYSTEMDB only if one of
            // them is exactly "SYSTEMDB", compared case-sensitively. Zero rows also throw, since
            // their size is not above 1.
            ArrayList list = new ArrayList();

            while (result.advance()) {
               list.add((String)result.getConvertedValue(0, java.sql.Types.VARCHAR));
            }

            String dbName;
            if (list.size() == 1) {
               dbName = ((String)list.get(0)).toUpperCase();
            } else {
               if (list.size() <= 1 || list.indexOf("SYSTEMDB") <= -1) {
                  throw HanaErrors.create(0, "Unable to determine which database is connected", new Object[0]);
               }

               dbName = "SYSTEMDB";
            }

            // The name goes to the properties, the session and the owner's "database" property, so
            // later ConnectionProperties reads default to it.
            props.database = dbName;
            this.hanaSession.setDatabase(dbName);
            this.owner.setProperty("database", dbName);
         } finally {
            if (result != null) {
               result.close();
            }
         }
      }
   }

   @Override
   public void close() throws Exception {
      // The reference is kept after disconnecting; checkOpen then fails through isOpen().
      if (this.hanaSession != null) {
         this.hanaSession.disconnect();
      }
   }

   @Override
   public void cancel() throws Exception {
   }

   @Override
   public SchemaBrowser getSchemaBrowser() throws Exception {
      return null;
   }

   @Override
   public void closeStatement(QueryStatement stmt) throws Exception {
   }

   @Override
   public void addBatch(QueryStatement stmt, SqlStatement sql) throws Exception {
      this.checkOpen(this.hanaSession);
      if (this.batchExecutor == null) {
         // All batch entries share one ResultDecoder bound to the session that was current at the
         // first addBatch.
         this.batchExecutor = new ResultDecoder(this.hanaSession);
      }

      this.batchExecutor.addBatch(stmt, sql);
   }

   @Override
   public void addBatch(QueryStatement stmt, SqlStatement sql, ParameterList parameters) throws Exception {
      this.checkOpen(this.hanaSession);
      if (this.batchExecutor == null) {
         this.batchExecutor = new ResultDecoder(this.hanaSession);
      }

      this.batchExecutor.addBatch(stmt, sql, parameters);
   }

   @Override
   public void clearBatch() throws Exception {
      if (this.batchExecutor != null) {
         this.batchExecutor.clearBatch();
      }
   }

   @Override
   public int[] executeBatch() throws Exception {
      this.checkOpen(this.hanaSession);
      // With nothing batched, an empty array of counts is returned.
      return this.batchExecutor != null ? this.batchExecutor.executeBatch() : new int[0];
   }

   @Override
   public int getUpdateCount(int index) {
      return this.batchExecutor != null ? this.batchExecutor.getUpdateCount(index) : 0;
   }

   @Override
   public Exception getBatchError(int index) {
      return this.batchExecutor != null ? this.batchExecutor.getBatchError(index) : null;
   }

   @Override
   public int getBatchSize() {
      return this.batchExecutor != null ? this.batchExecutor.getBatchSize() : 0;
   }

   @Override
   public void setCatalog(String dbName) throws Exception {
      EventLogger logger = this.owner.getLogger();
      if (logger != null) {
         // Catalog changes are not supported; the request is only logged at level 3 when a logger
         // exists.
         logger.log(3, MessageCodes.CATALOG_CHANGE_UNSUPPORTED, "Catalog cannot be changed");
      }
   }

   @Override
   public FunctionInfo[] getUserFunctions(String userName, String schemaName, String functionName) throws Exception {
      this.checkOpen(this.hanaSession);
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      ConnectionProperties props = ConnectionProperties.from(this.owner);
      reader.setProperties(props);
      return reader.readUserFunctions(userName == null ? props.database : userName, schemaName, functionName);
   }

   @Override
   public ObjectName[] getObjectNames(String catalog, String schema, String tableName, int nameType) throws Exception {
      this.checkOpen(this.hanaSession);
      HanaMetadataReader reader = new HanaMetadataReader(this.hanaSession, this.dataTypeInfo, this.sqlDialect);
      // nameType 1 selects table names; any other value selects view names.
      return nameType == 1 ? reader.readTableNames(catalog, schema, tableName) : reader.readViewNames(catalog, schema, tableName);
   }
}
