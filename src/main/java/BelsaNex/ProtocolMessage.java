package BelsaNex;

import java.util.ArrayList;

/**
 * Base class for all messages defined in the protocol.
 */
abstract class ProtocolMessage
{
    // The message buffer used to read from
    protected MessageBuffer input;

    // The message type
    protected final int type;

    // The position in the output where the header starts
    protected int startPos;

    // The length of the message body
    protected int length;

    // The flags specifying the nature of the message
    protected final int flags;

    // The number of records
    protected int recordLength;

    // Header fields
    protected int bigArgCount;

    protected int bufferLength;

    protected int bufferSize;

    // The buffer used to contain the output
    protected TempLob output;

    // Data a reply part hands back to its reader (the GSS context token of a logon)
    public byte[] data;

    // Stores a set of name/value pairs
    protected ArrayList<KeyedBucket> entries = new ArrayList<KeyedBucket>();

    /**
     * Initializes message for writing.
     *
     * @param type message type
     * @param output buffer to write the message to
     */
    protected ProtocolMessage(int type, TempLob output) throws Exception
    {
        // The header is 16 bytes: type, flags, a short record count at offset 2, then three ints
        // at offsets 4, 8 and 12. The count and the body length at offset 8 are written as zero
        // here and patched by finish().
        this.type = type;
        // Messages built for writing always carry flags 0.
        flags = 0;
        this.output = output;

        // Save the start position to write the lengths later
        startPos = output.size();

        // Write the header
        DataWriter.writeByte(output, this.type);
        DataWriter.writeByte(output, flags);
        DataWriter.writeShort(output, 0);
        DataWriter.writeInt(output, 0);
        DataWriter.writeInt(output, 0);
        DataWriter.writeInt(output, 0);
    }

    /**
     * Initializes message for reading.
     *
     * @param type message type
     * @param input buffer to read the message from
     */
    protected ProtocolMessage(int type, MessageBuffer input) throws Exception
    {
        // Save the reference to the input
        this.input = input;

        // Save the message type
        this.type = type;

        // Read the flags
        flags = DataReader.readByte(input);

        // Read the number of records
        recordLength = DataReader.readShort(input);

        // Read the three header fields
        bigArgCount = DataReader.readInt(input);
        // bufferLength is the int at header offset 8, the same slot that finish() fills with the
        // body length.
        bufferLength = DataReader.readInt(input);
        bufferSize = DataReader.readInt(input);
    }

    /**
     * Returns the length of the message, including the sixteen byte header.
     *
     * @return the length of the message
     */
    public int getLength()
    {
        // length counts only body bytes written through this class. The header adds 16.
        return length + 16;
    }

    /**
     * Writes the body of the message.
     */
    public abstract void writeContent() throws Exception;

    /**
     * Writes a length at the current position.
     *
     * @param value the length to write
     *
     * @throws Exception if an error occurs while writing the length
     */
    protected void writeLength(int value) throws Exception
    {
        // Lengths up to 245 take one byte. Larger ones take three bytes, the marker 246 followed
        // by an unsigned short. For example, 300 is written as 246 and then 300 in two bytes.
        if (value <= 245)
        {
            DataWriter.writeByte(output, value);

            length++;
        }
        else
        {
            DataWriter.writeByte(output, 246);
            DataWriter.writeUnsignedShort(output, value);

            length += 3;
        }
    }

    /**
     * Aligns the input stream to the next 8 byte boundary.
     *
     * @throws Exception if an error occurs while aligning the input stream
     */
    protected void alignInput() throws Exception
    {
        // This assumes the bufferLength body bytes were already consumed and skips only the
        // padding. For example, bufferLength 13 skips 3 bytes and 16 skips none.
        int aligned = alignTo8(bufferLength);

        input.skip(aligned - bufferLength);
    }

    /**
     * Reads an entry from the input.
     *
     * @return the entry that was read
     */
    protected Entry readEntry() throws Exception
    {
        Entry entry = new Entry();

        entry.key = input.readByte();
        entry.valueType = input.readByte();
        // The encoding of the value depends on the type byte read just before it, so key and type
        // must be read in this order.
        entry.value = ValueSerializer.readValue(entry.valueType, input);

        return entry;
    }

    /**
     * Writes an entry to the output.
     *
     * @param entry the entry to write
     */
    protected void writeEntry(Entry entry) throws Exception
    {
        // Two bytes for the key and type. The serializer returns the size of the value it wrote.
        length += 2;

        output.writeByte(entry.key);
        output.writeByte(entry.valueType);
        length += ValueSerializer.writeValue(output, entry.valueType, entry.value);
    }

    /**
     * Adds an entry to the message.
     *
     * @param key the key of the entry
     * @param valueType the type of the value of the entry
     * @param value the value
     *
     * @throws Exception if an error occurs while adding the entry
     */
    protected void addEntry(int key, int valueType, Object value) throws Exception
    {
        // Entries go to the last bucket. The first call creates bucket 0.
        if (entries.size() == 0)
        {
            entries.add(new KeyedBucket());
        }

        KeyedBucket bucket = entries.get(entries.size() - 1);

        Entry entry = new Entry();
        entry.key = key;
        entry.valueType = valueType;
        entry.value = value;

        bucket.items.add(entry);
    }

    /**
     * Aligns the specified position to the next eight byte boundary.
     *
     * @param pos the position to align
     *
     * @return the aligned position
     */
    private static int alignTo8(int pos)
    {
        // For example, 13 becomes 16 and 16 stays 16.
        int modulo = pos % 8;

        if (modulo != 0)
        {
            return pos + 8 - modulo;
        }
        else
        {
            return pos;
        }
    }

    /**
     * Should be called after writing the body of the message, to write the message length to the header.
     */
    public void finish() throws Exception
    {
        // This must run after the body is written, because the header takes the record count and
        // length as they stand now.
        byte[] bytes = output.getBytes();

        // Update the record count in the header
        DataWriter.putShort(bytes, startPos + 2, recordLength);

        // Update the length in the header
        DataWriter.putInt(bytes, startPos + 8, length);

        // Align to the next 8 byte boundary
        int size = output.size();
        // Padding is added to length after the header was patched, so the header holds the
        // unpadded body length while getLength() includes the padding. Alignment uses the total
        // output size, not the offset from startPos.
        int aligned = alignTo8(size);

        if (aligned > size)
        {
            for (int i = 0; i < aligned - size; i++)
            {
                output.writeByte(0);
            }

            length += aligned - size;
        }
    }

    public int computePadding() throws Exception
    {
        // Returns 6 plus the bytes needed to reach the next 8 byte boundary, without writing
        // anything. For example, size 13 gives 9 and size 16 gives 6.
        int padding = 6;

        // Count the bytes needed to reach the next 8 byte boundary
        int size = output.size();
        int aligned = alignTo8(size);

        if (aligned > size)
        {
            for (int i = 0; i < aligned - size; i++)
            {
                padding++;
            }
        }

        return padding;
    }

    /**
     * Reads the body of a reply part; by default the body is skipped.
     */
    public void read() throws Exception
    {
        // Default reading discards the body and its padding. A subclass that parses the body must
        // also consume it and align.
        input.skip(bufferLength);
        alignInput();
    }

    /**
     * Writes the body of a request part and patches its header.
     */
    public void complete() throws Exception
    {
        // Only writes the body. The header is patched and padded by alignOutput().
        writeContent();
    }

    /**
     * Patches the header of a written part and pads it to eight bytes.
     */
    public void alignOutput() throws Exception
    {
        finish();
    }

    /**
     * Reads recordLength option entries into the first bucket.
     */
    protected void readOptions() throws Exception
    {
        // The options go into a newly appended bucket, which is bucket 0 only if no entries were
        // added before. Alignment follows the last entry.
        KeyedBucket bucket = new KeyedBucket();
        entries.add(bucket);
        for (int i = 0; i < recordLength; i++)
        {
            bucket.items.add(readEntry());
        }
        alignInput();
    }

    /**
     * Writes the entries of the first bucket as options.
     */
    protected void writeOptions() throws Exception
    {
        if (entries.size() == 0)
        {
            return;
        }
        for (Entry entry : entries.get(0).items)
        {
            writeEntry(entry);
            // Counting each entry here lets finish() write the record count into the header.
            recordLength++;
        }
    }

    /**
     * Writes raw bytes into the body.
     */
    protected void writeBytes(byte[] data) throws Exception
    {
        for (byte b : data)
        {
            output.writeByte(b);
        }
        length += data.length;
    }

    /**
     * Returns the type of the message.
     */
    public int getType()
    {
        return type;
    }

    /**
     * Returns whether or not the part is the last one of its result set.
     *
     * @return true if the flags have bit 0x01 set
     */
    public boolean isLastPacket()
    {
        return ( flags & 0x01) != 0;
    }

    /**
     * Returns whether or not the result set that produced the part is closed.
     *
     * @return true if the flags have bit 0x10 set
     */
    public boolean isResultSetClosed()
    {
        return ( flags & 0x10) != 0;
    }

    /**
     * Returns the value of the entry with the specified key in the first bucket, otherwise, null.
     *
     * @param key the key to check for
     *
     * @return the value of the first entry found with the specified key
     */
    public Object getFirstValue(int key)
    {
        return getValue(0, key);
    }

    /**
     * Returns the value of the item with specified bucket and key, otherwise, null.
     *
     * @param idxBucket the index of the bucket
     * @param key the key of the value
     *
     * @return the value of the entry, otherwise, null
     */
    public Object getValue(int idxBucket, int key)
    {
        // An index past the last bucket yields null. idxBucket must not be negative.
        if (idxBucket >= entries.size())
        {
            return null;
        }

        KeyedBucket bucket = entries.get(idxBucket);

        return bucket.findValue(key);
    }

    // A bucket with a collection of entries
    class KeyedBucket
    {
        public final ArrayList<Entry> items = new ArrayList<Entry>();

        /**
         * Returns the value of the first item that has the specified key, otherwise, null.
         *
         * @param key the key to find
         *
         * @return the value if found, otherwise null
         */
        public Object findValue(int key)
        {
            // With duplicate keys, the first matching entry wins.
            for (Entry item : items)
            {
                if (item.key == key)
                {
                    return item.value;
                }
            }

            return null;
        }
    }

    // A message entry
    class Entry
    {
        // The entry key
        public int key;
        // The type of the entry value
        public int valueType;
        // The entry value
        public Object value;
    }
}
