package BelsaNex;

/**
 * Where a MySQL-protocol connection writes its bytes.
 */
interface OutputChannel {
   void write(byte[] data, int offset, int length);
}
