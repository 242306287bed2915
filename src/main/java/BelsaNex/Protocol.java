package BelsaNex;

import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * What a MySQL client negotiated at login (connection id, character set, capability flags), and the provider
 * connections its statements run on, one per data source, opened on first use.
 */
class Protocol {
   /** Capability flag: column definitions carry no schema name. */
   static final int CLIENT_NO_SCHEMA = 16;

   private final long connectionId;
   private final int encodingId;
   private final int clientFlags;
   private final HashMap<ConnectionConfig, HanaConnection> connections = new HashMap<ConnectionConfig, HanaConnection>();

   Protocol(long connectionId, int encodingId, int clientFlags) {
      this.connectionId = connectionId;
      this.encodingId = encodingId;
      this.clientFlags = clientFlags;
   }

   public long getConnectionId() {
      return connectionId;
   }

   public int getEncodingId() {
      return encodingId;
   }

   public Charset getCharset() {
      return TextDecoder.charsetOf(encodingId);
   }

   public int getClientFlags() {
      return clientFlags;
   }

   HanaConnection connectionFor(ConnectionConfig source) throws Exception {
      HanaConnection connection = connections.get(source);
      if (connection == null) {
         connection = new HanaConnection(source);
         connection.open();
         connections.put(source, connection);
      }
      return connection;
   }

   /** Closes the provider connections when the client disconnects. */
   void close() throws Exception {
      Exception error = null;
      for (HanaConnection connection : connections.values()) {
         try {
            connection.close();
         } catch (Exception e) {
            if (error == null) {
               error = e;
            }
         }
      }
      connections.clear();
      if (error != null) {
         throw error;
      }
   }
}
