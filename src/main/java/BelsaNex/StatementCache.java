package BelsaNex;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The statements a MySQL client has prepared, by statement id.
 */
final class StatementCache {
   private final ConcurrentHashMap<Long, PreparedStatementInfo> statements = new ConcurrentHashMap<Long, PreparedStatementInfo>();
   private final AtomicLong lastId = new AtomicLong();

   PreparedStatementInfo prepare(ConnectionConfig source, String sql) {
      PreparedStatementInfo info = new PreparedStatementInfo(lastId.incrementAndGet(), source, sql);
      statements.put(info.id, info);
      return info;
   }

   PreparedStatementInfo get(long statementId) {
      return statements.get(statementId);
   }
}
