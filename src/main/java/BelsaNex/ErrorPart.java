package BelsaNex;

import java.nio.charset.StandardCharsets;

/**
 * Reply part ERROR (6): code, position, text length, level, SQLSTATE (skipped) and text.
 */
final class ErrorPart extends ProtocolMessage {
    private int code;
    private int level;
    private String message;

    ErrorPart(MessageBuffer input) throws Exception {
        super(6, input);
    }

    @Override
    public void read() throws Exception {
        code = DataReader.readInt(input);
        DataReader.readInt(input);
        int textLength = DataReader.readInt(input);
        level = DataReader.readByte(input);
        input.skip(5); // SQLSTATE
        message = new String(input.readBytes(textLength), StandardCharsets.UTF_8);
        input.skip(bufferLength - 18 - textLength);
        alignInput();
    }

    @Override
    public void writeContent() throws Exception {
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }
}
