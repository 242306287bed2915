package BelsaNex;

/**
 * GSS API Wrap token.
 * Holds the wrapped message, either encrypted or followed by its checksum.
 */
class WrappedToken extends GssToken {
	// functional token data
	private byte[] nonce = null;

	// wrapping constructor
	public WrappedToken(int qop, 
		byte[] message, int offset, int len, 
		KerberosGssContext context, PacketOptions options)
			throws Exception {
		super(qop, context, options);
		
		// Construct token and encrypt payload
		this.nonce = RandomBytes.generate(16);
		
		// The checksum is computed before confidentiality is decided, so the plain layout can
		// append it.
		this.computeChecksum(message, offset, len, options);

		// Non-Mutual connections clear the flag
		if (!context.isMutual()) {
			// This changes the caller's options object, so the caller sees confidentiality
			// switched off.
			options.setConfidential(false);
		}
		
		// Plain layout is the message followed by the checksum, e.g. len 100 with a 12-byte
		// checksum gives 112 bytes.
		if (!options.isConfidential()) {
			// allocate space
			this.tokenData = new byte[len + this.checksum.length];
				
			// copy data
			System.arraycopy(
				message, 
				offset, 
				this.tokenData, 
				0, 
				len);
		
			// append checksum
			System.arraycopy(
				this.checksum, 
				0, 
				this.tokenData, 
				len, 
				this.checksum.length);
		}
		else {
			// Encrypt message into output token data
			this.tokenData = this.cipher.encrypt(
				this.nonce, 
				this.header.usage,
				message, 
				offset, 
				len, 
				this.sessionKey);
		}
	}

	// Constructor used to unwrap a received token.
	public WrappedToken(byte[] input, KerberosGssContext context, PacketOptions options) throws Exception {
		// construct
		super(input, context, options);
	}

	// Decrypts the payload and returns the original message.
	public byte[] unwrap() throws Exception {
		// allocate space
		byte[] result = new byte[this.tokenLength];
		
		// decrypt into buffer
		int actualLength = this.unwrapInto(result, 0);

		// Trims the buffer to the length unwrapInto reports.
		byte[] out = new byte[actualLength];
		
		// copy all contents
		System.arraycopy(result, 0, out, 0, actualLength);
		
		// return our array
	    return out;
	}
	
	/**
	 * Same bytes as writeTo: the header, then the token data.
	 */
	public byte[] toBytes() throws Exception {

		// buffer to write to
		ByteArrayBuilder writeOut = new ByteArrayBuilder();

		// write utility
		this.writeTo(writeOut);
		
		return writeOut.toByteArray();
	}

	
	private int unwrapInto(byte[] result, int offset) throws Exception {
		// Content length is tokenLength minus 16, 16 and the checksum size, e.g. 100 with a
		// 12-byte checksum leaves 56.
		if (this.options.isConfidential()) {
			decryptInto(result, offset);
			
		    // calculate actual content length
			return this.tokenLength - 16 - 16 - ChecksumSizes.lengthOf(this.context.getEncryptionType());
		}
		else {
			// In plain form the last checksum-size bytes are the checksum. Everything before them
			// is copied and then checked against it.
			int actualLength = this.tokenLength - ChecksumSizes.lengthOf(this.context.getEncryptionType());
		
			// read the contents as is
		   System.arraycopy(
				this.tokenData,
				0,
				result,
				offset,
				actualLength);
		   
		   // check MIC
		   if (!this.verifyChecksum(result, offset, actualLength)) {
			   // On a mismatch, result already holds the copied bytes, but nothing is returned.
			   throw ExceptionWrapper.wrap(new GssException("Corrupt checksum in Wrap token"));
		   }
		   
		   // return our length
		    return actualLength;
		}
	}

	// decrypts the token data into the result buffer
	private void decryptInto(byte[] result, int offset) throws Exception {
		this.cipher.decrypt(
			this,
			this.tokenData, 
			0, 
			this.tokenData.length,
			result, 
			offset, 
			this.sessionKey);
	}
	
	/**
	 * Writes this token to the specified output
	 */
	public void writeTo(ByteArrayBuilder out) throws Exception {
		
		// write header
		this.header.writeTo(out);

		// write output content
		out.write(this.tokenData);
	}
}
