package BelsaNex;

/**
 * Request part CONNECTOPTIONS (42) of option entries (id, type, value).
 */
final class ClientInfoPart extends ProtocolMessage {

    void addOption(int key, int type, Object value) throws Exception {
        addEntry(key, type, value);
    }

    ClientInfoPart(TempLob output) throws Exception {
        super(42, output);

    }

    @Override
    public void writeContent() throws Exception {
        writeOptions();
    }
}
