package BelsaNex;

/**
 * The 32-byte header of a HANA message.
 */
final class MessageHeader {
    public long sessionId;
    public int size;
    public int segmentCount;

    static MessageHeader parse(byte[] data, int offset, int length) throws Exception {
        if (length < 32) {
            throw HanaErrors.create(0, "Invalid message header of {0} bytes.", new Object[] { length });
        }
        MessageHeader h = new MessageHeader();
        h.sessionId = DataReader.getLong(data, offset);
        h.size = DataReader.getInt(data, offset + 12);
        h.segmentCount = (data[offset + 20] & 0xFF) | ((data[offset + 21] & 0xFF) << 8);
        return h;
    }
}
