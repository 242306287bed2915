package BelsaNex;

import java.util.ArrayList;

/**
 * A reply segment: its 24-byte header and the parts read from it.
 */
final class Segment {
    public final ArrayList<ProtocolMessage> parts = new ArrayList<ProtocolMessage>();
    public int partCount;
    public int kind;

    static Segment read(MessageBuffer in) throws Exception {
        Segment s = new Segment();
        DataReader.readInt(in);
        DataReader.readInt(in);
        s.partCount = DataReader.readShort(in);
        DataReader.readShort(in);
        s.kind = DataReader.readByte(in);
        in.skip(11);
        return s;
    }
}
