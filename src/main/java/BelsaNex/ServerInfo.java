/*
 * Immutable set of connection settings, passed as constructor arguments and exposed as public
 * final fields. The boxed Integer and Boolean fields can hold null, and no value is checked.
 */
package BelsaNex;

public class ServerInfo {
   public final int sessionId;
   public final int flags;
   public final int port;
   public final int timeout;
   public final int retryCount;
   public final String host;
   public final String database;
   public final String user;
   public final String password;
   public final String schema;
   public final Integer limit;
   public final Integer offset;
   public final Integer size;
   public final Integer maxRows;
   public final Integer fetchSize;
   public final Boolean secure;
   public final Boolean compressed;
   public final Boolean encrypted;
   public final Boolean readOnly;

   public ServerInfo(String host, int sessionId, int port, String user, String password, String schema, int timeout, Boolean secure, int retryCount, Boolean compressed, Boolean encrypted, Boolean readOnly, String database, Integer limit, Integer offset, Integer size, Integer maxRows) {
      // The shorter constructor passes 0 for flags and null for fetchSize and forwards every other
      // argument unchanged.
      this(host, sessionId, port, user, password, schema, timeout, secure, retryCount, compressed, encrypted, readOnly, database, limit, offset, 0, size, maxRows, null);
   }

   /**
    * Argument order differs from field order: sessionId comes second, flags sits between offset
    * and size, and fetchSize comes last.
    */
   public ServerInfo(String host, int sessionId, int port, String user, String password, String schema, int timeout, Boolean secure, int retryCount, Boolean compressed, Boolean encrypted, Boolean readOnly, String database, Integer limit, Integer offset, int flags, Integer size, Integer maxRows, Integer fetchSize) {
      this.host = host;
      this.sessionId = sessionId;
      this.port = port;
      this.user = user;
      this.password = password;
      this.schema = schema;
      this.timeout = timeout;
      this.secure = secure;
      this.retryCount = retryCount;
      this.compressed = compressed;
      this.encrypted = encrypted;
      this.readOnly = readOnly;
      this.database = database;
      this.limit = limit;
      this.offset = offset;
      this.flags = flags;
      this.size = size;
      this.maxRows = maxRows;
      this.fetchSize = fetchSize;
   }
}
