package BelsaNex;

/**
 * helper class to de/serialize ByteBlock
 */
class ByteBlock {
	/**
     * Block kind
     */
	public int kind = 0;


	/**
     * Block content
     */
	public byte[] data = Constants.EMPTY_BYTES;

	

	/**
     * constructor with raw byte stream as input
     */
    @SuppressWarnings("hiding")
	ByteBlock(final BinaryReader reader) {
		// read block kind
		this.kind = reader.readInt();

		// read length, then content
		this.data = reader.readBytes(reader.readInt());
	}

	public ByteBlock() {
		this.kind = 0;
	}
	
	/**
     * constructor with specified block kind, byte[]
     */
	@SuppressWarnings("hiding")
	public ByteBlock(int kind, byte[] data) {
		// can handle nulls
		this.kind = kind;
		this.data = data;
	}

	
    /**
     * serialize a ByteBlock
     * 
     * @returns ByteBlock representation as byte buffer
     */
    public byte[] serialize() {
		// Layout is the int kind, the int length, then length content bytes. The reading
		// constructor expects the same order.
		final BlockWriter writer = new BlockWriter();

		// block kind
		writer.writeInt(this.kind);

		// A null data array is written as length 0 with no content bytes, the same as an empty
		// array.
		int length = (null == this.data) ? 0 : this.data.length;
		
		// write length of content
		writer.writeInt(length);

		// write content
		if (0 < length) {
			writer.writeBytes(this.data);
		}

		// return serialized block
		return writer.toByteArray();
	}
}
