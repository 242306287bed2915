package BelsaNex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The MySQL HandshakeResponse41 login packet, answering the server's salt with the mysql_native_password scramble.
 */
final class AuthPacket {
   static final int CLIENT_LONG_PASSWORD = 1, CLIENT_PROTOCOL_41 = 0x200, CLIENT_SSL = 0x800,
      CLIENT_SECURE_CONNECTION = 0x8000, CLIENT_PLUGIN_AUTH = 0x80000;

   private AuthPacket() {
   }

   /** Builds the login packet (sequence id 1) into data and returns it; ssl sets the CLIENT_SSL capability. */
   public static byte[] build(PacketBuilder data, byte[] salt, String user, String password, boolean ssl) throws Exception {
      int flags = CLIENT_LONG_PASSWORD | CLIENT_PROTOCOL_41 | CLIENT_SECURE_CONNECTION | CLIENT_PLUGIN_AUTH | (ssl ? CLIENT_SSL : 0);
      byte[] scramble = scramble(password, salt);
      data.writeInt(flags, 4).writeInt(0xFFFFFF, 4).writeInt(33, 1).writeBytes(new byte[23]);
      data.writeNullTerminated(user == null ? "" : user);
      data.writeInt(scramble.length, 1).writeBytes(scramble);
      data.writeNullTerminated("mysql_native_password");
      return data.toPacket(1);
   }

   /** SHA1(password) XOR SHA1(salt + SHA1(SHA1(password))); empty for an empty password. */
   static byte[] scramble(String password, byte[] salt) throws Exception {
      if (password == null || password.isEmpty()) {
         return new byte[0];
      }
      MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
      byte[] stage1 = sha1.digest(password.getBytes(StandardCharsets.UTF_8));
      byte[] stage2 = sha1.digest(stage1);
      sha1.update(salt);
      byte[] result = sha1.digest(stage2);
      for (int i = 0; i < result.length; i++) {
         result[i] ^= stage1[i];
      }
      return result;
   }
}
