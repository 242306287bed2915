package BelsaNex;

/**
 * One MySQL command packet (without the 4-byte packet header): the command byte, for the statement commands the
 * 4-byte statement id, then the rest as payload.
 */
final class Command {
   private static final String[] NAMES = {"COM_SLEEP", "COM_QUIT", "COM_INIT_DB", "COM_QUERY", "COM_FIELD_LIST",
      "COM_CREATE_DB", "COM_DROP_DB", "COM_REFRESH", "COM_SHUTDOWN", "COM_STATISTICS", "COM_PROCESS_INFO",
      "COM_CONNECT", "COM_PROCESS_KILL", "COM_DEBUG", "COM_PING", "COM_TIME", "COM_DELAYED_INSERT",
      "COM_CHANGE_USER", "COM_BINLOG_DUMP", "COM_TABLE_DUMP", "COM_CONNECT_OUT", "COM_REGISTER_SLAVE",
      "COM_STMT_PREPARE", "COM_STMT_EXECUTE", "COM_STMT_SEND_LONG_DATA", "COM_STMT_CLOSE", "COM_STMT_RESET",
      "COM_SET_OPTION", "COM_STMT_FETCH", "COM_DAEMON", "COM_BINLOG_DUMP_GTID", "COM_RESET_CONNECTION"};

   private final int code;
   private final long statementId;
   private final byte[] payload;

   Command(byte[] packet) throws ServerException {
      PacketReader reader = new PacketReader(packet);
      code = reader.readByte();
      boolean statement = code == 0x17 || code == 0x18 || code == 0x19 || code == 0x1a || code == 0x1c;
      statementId = statement ? reader.readInt() & 0xFFFFFFFFL : 0;
      payload = reader.readBytes(reader.remaining());
   }

   public int getCode() {
      return code;
   }

   public long getStatementId() {
      return statementId;
   }

   public byte[] getPayload() {
      return payload;
   }

   public static String nameOf(int code) {
      return code >= 0 && code < NAMES.length ? NAMES[code] : "COM_UNKNOWN(" + code + ")";
   }
}
