/*
 * Reads a protocol reply from a MessageBuffer one part at a time. The constructor consumes the
 * 32-byte message header. Each readNextPart call then reads a segment header when one is needed,
 * decodes one part by its kind code and appends it to the current segment. Column, parameter and
 * authentication types must be set before the parts that use them are read. A result set metadata
 * part replaces the column types used by later result set parts. Warning-level error parts are
 * collected, while other error parts throw.
 */
package BelsaNex;

import java.util.ArrayList;
import java.util.HashMap;

final class ResultIterator {
    public final ArrayList<Segment> segments = new ArrayList<Segment>();
    private final MessageBuffer input;
    private final MessageHeader messageHeader;
    private Segment currentSegment;
    private ProtocolMessage currentPart;
    private AuthenticationMethod authMethod;
    private HashMap<String, AuthenticationMethod> authMethods;
    private ColumnDescriptor[] columnTypes;
    private PackedDescriptor[] parameterTypes;
    private ArrayList<ServerWarning> warnings;
    /**
     * Buffer for the fixed 32-byte message header; its length is the range passed to
     * MessageHeader.parse.
     */
    private byte[] headerBytes = new byte[32];

    public void setAuthMethod(AuthenticationMethod authMethod) {
        this.authMethod = authMethod;
    }

    public void setAuthMethods(HashMap<String, AuthenticationMethod> authMethods) {
        this.authMethods = authMethods;
    }

    public void setColumnTypes(ColumnDescriptor[] columnTypes) {
        this.columnTypes = columnTypes;
    }

    public void setParameterTypes(PackedDescriptor[] parameterTypes) {
        this.parameterTypes = parameterTypes;
    }

    public ResultIterator(MessageBuffer input) throws Exception {
        this.input = input;
        // The header must be read before any part, because its segmentCount limits how many
        // segments readNextPart will start.
        this.input.readBytes(this.headerBytes, 0, 32);
        this.messageHeader = MessageHeader.parse(this.headerBytes, 0, this.headerBytes.length);
    }

    public boolean readNextPart() throws Exception {
        if (!this.input.hasMore()) {
            return false;
        } else {
            // Start a new segment once the current one holds all its parts
            if (this.currentSegment == null || this.currentSegment.parts.size() == this.currentSegment.partCount && this.segments.size() < this.messageHeader.segmentCount) {
                // Because && binds tighter than ||, a segment is read when none exists yet, or
                // when the current one is full and fewer than segmentCount segments have been
                // read.
                this.currentSegment = Segment.read(this.input);
                this.segments.add(this.currentSegment);
            }

            // Reached only when the last allowed segment is already full, so reading ends even
            // though hasMore still reports input.
            if (this.currentSegment.parts.size() == this.currentSegment.partCount) {
                return false;
            } else {
                ProtocolMessage part = null;
                int kind = this.input.readPartKind();
                switch(kind) {
                    case 5:
                        part = new ResultSetPart(this.input, this.columnTypes);
                        part.read();
                        break;
                    case 6:
                        ErrorPart errorPart = new ErrorPart(this.input);
                        part = errorPart;
                        errorPart.read();
                        // Level 0 marks a warning, which is kept while reading continues. Any
                        // other level throws, and the part is never added to the segment.
                        if (errorPart.getLevel() == 0) {
                            if (this.warnings == null) {
                                this.warnings = new ArrayList<ServerWarning>();
                            }

                            ServerWarning warning = new ServerWarning(errorPart.getMessage());
                            this.warnings.add(warning);
                        } else {
                            throw HanaErrors.create(0, errorPart.getMessage(), new Object[0]);
                        }
                        break;
                    case 10:
                        part = new StatementIdPart(this.input);
                        part.read();
                        break;
                    case 12:
                        part = new IntArrayPart(this.input);
                        part.read();
                        break;
                    case 13:
                        part = new ResultSetIdPart(this.input);
                        part.read();
                        break;
                    case 15:
                        part = new TopologyPart(this.input);
                        part.read();
                        break;
                    case 18:
                        part = new ByteResult(this.input);
                        part.read();
                        break;
                    case 33:
                        // A method set through setAuthMethod takes precedence. GSS, compared
                        // without case, gets its own part type and other methods get the generic
                        // one. Without a method, the part is read with the authMethods map.
                        if (this.authMethod != null) {
                            if (StringUtil.equalsIgnoreCase(this.authMethod.getName(), "GSS")) {
                                part = new GssAuthenticationPart(this.input, this.authMethod);
                            } else {
                                part = new AuthenticationPart(this.input, this.authMethod);
                            }
                        } else {
                            part = new AuthenticationMethodsPart(this.input, this.authMethods);
                        }

                        part.read();
                        break;
                    case 39:
                        part = new OptionsPart(39, this.input);
                        part.read();
                        break;
                    case 41:
                        part = new BinaryValueNode(this.input, this.parameterTypes);
                        part.read();
                        break;
                    case 42:
                        part = new ConnectOptionsPart(this.input);
                        part.read();
                        break;
                    case 47:
                        part = new ParameterMetadataPart(this.input);
                        part.read();
                        break;
                    case 48:
                        part = new ResultSetMetadataPart(this.input);
                        part.read();
                        // Later kind 5 parts in this reply decode with these columns, so metadata
                        // must come before its result set. Otherwise the types from setColumnTypes
                        // are used, which may be null.
                        this.columnTypes = ((ResultSetMetadataPart)part).getColumns();
                        break;
                    case 64:
                        part = new OptionsPart(64, this.input);
                        part.read();
                        break;
                    case 67:
                        part = new OptionsPart(67, this.input);
                        part.read();
                        break;
                    default:
                        // Any kind not listed stops reading and reports the kind together with the
                        // buffer position.
                        int position = this.input.getPosition();
                        throw HanaErrors.create(0, "Unknown part kind " + kind + " at " + position, new Object[0]);
                }

                // Only parts that decoded without throwing reach the segment and become the
                // current part.
                this.currentSegment.parts.add(part);
                this.currentPart = part;
                return true;
            }
        }
    }

    public void drainAndClose() throws Exception {
        // Consumes the remaining input by reading part kinds until hasMore is false, then closes
        // the buffer.
        while(this.input.hasMore()) {
            this.input.readPartKind();
        }

        if (this.input instanceof MessageBuffer) {
            this.input.close();
        }

    }

    public ProtocolMessage getCurrentPart() {
        return this.currentPart;
    }

    public MessageHeader getMessageHeader() {
        return this.messageHeader;
    }

    public void readAllParts() throws Exception {
        // Stops after a result set or binary value part so the caller can handle it through
        // getCurrentPart, or when readNextPart returns false. A later call resumes with the next
        // part.
        while(this.readNextPart() && !(this.currentPart instanceof ResultSetPart) && !(this.currentPart instanceof BinaryValueNode)) {
            ;
        }

    }

    public ArrayList<ServerWarning> getWarnings() {
        // Null when the reply held no warning parts.
        return this.warnings;
    }
}
