package BelsaNex;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds a MySQL-protocol packet payload (little-endian integers, NUL-terminated and length-prefixed strings)
 * and frames it with the 4-byte packet header.
 */
class PacketBuilder {
   private final ByteArrayOutputStream payload = new ByteArrayOutputStream();

   public PacketBuilder writeInt(long value, int width) {
      for (int i = 0; i < width; i++) {
         payload.write((int) (value >>> (8 * i)));
      }
      return this;
   }

   public PacketBuilder writeBytes(byte[] data) {
      payload.write(data, 0, data.length);
      return this;
   }

   public PacketBuilder writeNullTerminated(String s) {
      writeBytes(s.getBytes(StandardCharsets.UTF_8));
      payload.write(0);
      return this;
   }

   /** The payload behind a header of its 3-byte length and the sequence id. */
   public byte[] toPacket(int sequenceId) {
      byte[] body = payload.toByteArray();
      byte[] packet = new byte[body.length + 4];
      packet[0] = (byte) body.length;
      packet[1] = (byte) (body.length >> 8);
      packet[2] = (byte) (body.length >> 16);
      packet[3] = (byte) sequenceId;
      System.arraycopy(body, 0, packet, 4, body.length);
      return packet;
   }
}
