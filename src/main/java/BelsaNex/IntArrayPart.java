package BelsaNex;

/**
 * Part containing a fixed-length array of integer values.
 *
 */
final class IntArrayPart extends ProtocolMessage {
	/**
     * Array values.
     */
	private int[] values = new int[0];

    /**
     * Receives a part buffer and saves the information
     * @throws Exception 
     *
     */
	public IntArrayPart(MessageBuffer data) throws Exception {
		// forward to packet implementation
		super(12, data);
	}

	/**
	 * Reads recordLength ints in order. Alignment runs after the last value, so the next read
	 * starts at the aligned offset.
	 */
	@Override
	public void read() throws Exception {
		// create array
		this.values = new int[this.recordLength];

		// read as many as needed
		for (int i = 0; i < this.recordLength; i++) {
			// read next value
			this.values[i] = DataReader.readInt(this.input);
		}
		
		// align portion read
		this.alignInput();
	}
	
	@Override
	public void writeContent() throws Exception {
	}

	public int[] getValues() throws Exception {
		// An empty or unread array is reported as the single value -1, never as an empty array.
		if (null == this.values || 0 == this.values.length) {
			return new int[]{ -1 };
		}
		
		return this.values;
	}
}
