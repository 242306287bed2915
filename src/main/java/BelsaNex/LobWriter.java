package BelsaNex;

/**
 * Writes one request message: the 32-byte message header, then the segments added by addChunk.
 */
final class LobWriter {
    private final Session session;
    private final TempLob buffer;
    private int segmentCount;

    private LobWriter(Session session, TempLob buffer) {
        this.session = session;
        this.buffer = buffer;
    }

    static LobWriter create(Session session, TempLob buffer) {
        buffer.reset();
        for (int i = 0; i < 32; i++) {
            buffer.writeByte(0);
        }
        return new LobWriter(session, buffer);
    }

    /** Starts a segment of the message type. */
    public PacketWriter2 addChunk(int messageType) throws Exception {
        segmentCount++;
        return new PacketWriter2(segmentCount, messageType, buffer);
    }

    /** Patches session id, packet count, lengths and segment count into the message header. */
    public void finish() {
        byte[] data = buffer.getData();
        DataWriter.putLong(data, 0, session.getSessionId());
        DataWriter.putInt(data, 8, session.nextPacketCount());
        DataWriter.putInt(data, 12, buffer.getLength() - 32);
        DataWriter.putInt(data, 16, data.length - 32);
        DataWriter.putShort(data, 20, segmentCount);
    }
}
