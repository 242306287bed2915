package BelsaNex;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes a packet header and its parts into a shared message buffer.
 */
final class PacketWriter2 {
	/**
	 * Packet type
	 */
	private final int packetType;
	
	/**
	 * Packet option flags
	 */
	private final int packetOptionFlags;
	
	/**
	 * Packet option bits
	 */
	private final int packetOptionBits;
	
	/**
	 * Request type
	 */
	private final int requestType;
	
	/**
	 * Connect version
	 */
	private final int connectVersion;

	/**
	 * buffer position where this packet starts
	 */
	private final int packetStart;
	
	/**
	 * packet byte array
	 * 
	 * Does not copy anything, shares the same underlying byte buffer
	 */
	private final TempLob packetBuffer;
	
	/**
	 * Parts in the order added. finish() writes this list's size as the part count, so each part
	 * written to the buffer must be added exactly once.
	 */
	private final ArrayList<ProtocolMessage> partBuffers = new ArrayList<>();
	
	/**
	 * The header is written at the buffer's current position, so several packets can share one
	 * buffer. finish() must run after the last part to patch size and count.
	 */
	public PacketWriter2(int nPacketType, int nRequestType, TempLob messageBuffer) throws Exception  {
		// packet type
		this.packetType = nPacketType;
		
		// protocol version
		this.connectVersion = 1;
		
		// request type
		this.requestType = nRequestType;
	
		// Request types 2, 13 and 71 get option flags 1 and option bits 8. Every other type gets 0
		// for both.
		this.packetOptionFlags = (2 == nRequestType || 13 == nRequestType || 71 == nRequestType) ? 1 : 0;

		this.packetOptionBits = (2 == nRequestType || 13 == nRequestType || 71 == nRequestType) ? 8 : 0;

		// pass thru segment buffer, same byte[]
		this.packetBuffer = messageBuffer;
		
		// keep current buffer position
		this.packetStart = messageBuffer.getPosition();
		
		// write to the pass thru segment buffer
		this.writeHeader();
	}
	
	/**
	 * The header is 24 bytes. Size at offset 0 and part count at offset 8 are written as 0 here
	 * and patched by finish(). These offsets must stay in step with finish().
	 */
	private void writeHeader() throws Exception  {
		// packet size, patched in finish()
		DataWriter.writeInt(this.packetBuffer, 0);
		
		// Stored as the start position minus 32, e.g. a packet starting at 32 writes 0.
		DataWriter.writeInt(this.packetBuffer, this.packetStart - 32);
		
		// part count, patched in finish()
		DataWriter.writeShort(this.packetBuffer, 0);
		
		DataWriter.writeShort(this.packetBuffer, this.packetType);
		
		// version
		DataWriter.writeByte(this.packetBuffer, this.connectVersion);
		
		// request type
		DataWriter.writeByte(this.packetBuffer, this.requestType);
		
		DataWriter.writeByte(this.packetBuffer, this.packetOptionFlags);
		
		DataWriter.writeByte(this.packetBuffer, this.packetOptionBits);
		
		DataWriter.writeLong(this.packetBuffer, 0L);
	}
	
	/**
	 * add a plain SQL query part to the packet
	 */
	public void addQuery(String query) throws Exception  {
		CommandPart part = new CommandPart(query, this.packetBuffer);
		
		// write attributes start to packet body
		part.complete();
		
		// add part to our part collections
		this.partBuffers.add(part);
		
		// write attributes end to packet body
		part.alignOutput();
	}
	
	/**
	 * add a query part with its recognized parameters
	 */
	public void addQueryWithParams(String query, String sSchemaName, HashMap<String,ParamMetadata> recognizedParams) throws Exception  {
		CommandPart part = new CommandPart(query, this.packetBuffer);
		
		// write attributes start to packet body
		part.complete();
			
		// add part to our part collections
		this.partBuffers.add(part);
			
		// write attributes end to packet body
		part.alignOutput();
	}

	/**
	 * add a write lob part out
	 */
	public void addLobWrite(String schemaName, String tableName, int nTypeCode, ParamMetadata pmd) throws Exception  {
		LobWritePart part = new LobWritePart(this.packetBuffer, tableName, schemaName, nTypeCode, pmd);
		
		// write attributes start to packet body
		part.complete();
			
		// add part to our part collections
		this.partBuffers.add(part);
			
		// write attributes end to packet body
		part.alignOutput();
	}

	/**
	 * add a dataparameter part
	 */
	public void addDataParameter(String schemaname, String tableName, ParamMetadata md) throws Exception  {
		DataParameterPart part = new DataParameterPart(this.packetBuffer, schemaname, tableName, md);
		
		// write attributes start to packet body
		part.complete();
			
		// add part to our part collections
		this.partBuffers.add(part);
			
		// write attributes end to packet body
		part.alignOutput();
	}

	/**
	 * add the client information part
	 */
	public void addClientInfo(final ConnectionProperties sessionPropertySet) throws Exception {
		ClientInfoPart part = new ClientInfoPart(this.packetBuffer);
		
		part.addOption(44, 29, "2.2.6-8c722062a23edf49f36f1af73a5a2c5e70910ee2");
		
		// The database name comes from the session properties; every other option value is a
		// constant.
		part.addOption(45, 29, sessionPropertySet.database);
		
		part.addOption(46, 3, 14);

		part.addOption(23, 3, 7);
		
		part.addOption(15, 3, 2);
		
		part.addOption(17, 3, 5);
		
		part.addOption(42, 3, 0); 
		
		part.addOption(2, 28, true);
		
		part.addOption(14, 28, true);
		
		part.addOption(36, 28, true);

		part.addOption(39, 28, true);
		
	 	part.addOption(43, 28, true);
	 	
		part.complete();

 		part.alignOutput();
 		
 		// add part
 		this.partBuffers.add(part);
	}

	
	/**
	 * add a Prepare part to the packet
	 */
	public void addPrepare(String query) throws Exception  {
		CommandPart part = new CommandPart(query, this.packetBuffer);
		
		// write attributes start to packet body
		part.complete();
			
		// add part to our part collections
		this.partBuffers.add(part);
			
		// write attributes end to packet body
		part.alignOutput();
	}
	
	/**
	 * add a single part, already written by the caller
	 */
	public void addPart(ParameterPart part) throws Exception  {
		// Only counts the part. The caller must already have written it into this packet's buffer,
		// or the part count and the bytes disagree.
		this.partBuffers.add(part);
	}
	
	/**
	 * add an object array, representing a row
	 */
	public void addBatchRow(Object[] row, ParamDescriptor[] fd) throws Exception  {
		// for each column object
		ParameterPart part = new ParameterPart(this.packetBuffer, fd);
		
		// The row is converted first so fits() measures the converted values. An oversized row
		// throws before part.write copies it.
		part.convert(row);

		if (!part.fits(row)) {
			// The message reports the whole buffer length as the limit, not the space left.
			throw HanaErrors.create(
					65541,
					"Parameters for row exceed MaxPacketSize ({0}) bytes",
					new Object[]{ this.packetBuffer.getData().length }
			);
		}
		
		// write attributes
		part.write(row);
		
		// write attributes start to packet body
		part.complete();
			
		// add part to our part collections
		this.partBuffers.add(part);
			
		// write attributes end to packet body
		part.alignOutput();
	}
	
	public void addRawBytes(byte[] rawAttribute) throws Exception {
		// Written as part kind 33. addBytesPart uses kind 13, so the two are not interchangeable.
		RawBytesPart part = new RawBytesPart(33, this.packetBuffer, rawAttribute);
		
		// write attributes start to packet body
		part.complete();
			
		// add part to our part collections
		this.partBuffers.add(part);
		
		// write attributes end to packet body
		part.alignOutput();
	}
	
	
	
	
	/**
	 * Fields go in a fixed order: option count, host name, pid as short, connect id as byte,
	 * schema, isolation level as short. nOptionCount is written as supplied and is not derived
	 * from these fields.
	 */
	public void addConnectOptions(int nOptionCount, String sHostname, int nPid, int connectId,  String sSchema, int nIsolationLevel) throws Exception {
		ConnectOptionsPart options = new ConnectOptionsPart(this.packetBuffer);
	    
		options.writeInt(nOptionCount);
		
		options.writeString(sHostname);
		
		options.writeShort(nPid);
		
		options.writeByte(connectId);

		// current schema
		options.writeString(sSchema);

		// isolation level
		options.writeShort(nIsolationLevel);

		// commit
		options.complete();
			
		// add part to our part collections
		this.partBuffers.add(options);
			
		// write attributes end to packet body
		options.alignOutput();
	}
	
	
	/**
	 * add a segment
	 */
	public void addSegment(byte[] rawSegment) throws Exception {
		SegmentPart part = new SegmentPart(this.packetBuffer);
		
		// write attributes start to packet body
		part.setData(rawSegment);
			
		// commit
		part.complete();
	
		// add part to our part collections
		this.partBuffers.add(part);
		
		// write attributes end to packet body
		part.alignOutput();
	}
	
	
	/**
	 * add a custom bytes part to our internal list
	 */
	public void addBytesPart(byte[] data) throws Exception {
		RawBytesPart part = new RawBytesPart(13, this.packetBuffer, data);
		
		// write attributes start to packet body
		part.complete();
		
		// write attributes end to packet body
		part.alignOutput();
		
		// add part to our part collections
		this.partBuffers.add(part);
		
	}
	
	
	/**
	 * add a part holding a single int value
	 */
	public void addInt(int value) throws Exception  {
		IntPart part = new IntPart(this.packetBuffer, value);
		
		// write attributes start to packet body
		part.complete();
		
		// write attributes end to packet body
		part.alignOutput();
			
		// add part to our part collections
		this.partBuffers.add(part);
	}

	/**
	 * A null list adds no part and leaves the count unchanged. An empty list still adds one part.
	 */
	public void addStringList(ArrayList<String> values) throws Exception {
		// nothing to add
		if (null == values) {
			return;
		}
		
		// create writer instance
		StringListOp part = new StringListOp(this.packetBuffer, values);
	
		// write attributes
		part.complete();
		
		// end of write
		part.alignOutput();
		
		// add part to our part collections
		this.partBuffers.add(part);
		
	}
	public void addLobReadPart(byte[] lobLocator, long lLobOffset, int nLobLengthToRead) throws Exception {
		LobReadPart part = new LobReadPart(this.packetBuffer, lobLocator, lLobOffset, nLobLengthToRead);
		
		// write attributes
		part.complete();
		
		// end of write
		part.alignOutput();
		
		// add part to our part collections
		this.partBuffers.add(part);
	}
	
	
	/**
	 * add the AUTHENTICATION part of a logon request: the user, then each method's name and first client data
	 */
	public void addAuthRequest(String user, String password, HashMap<String, AuthenticationMethod> methods) throws Exception {
		// Field order is the user, then a name and client data for each method. HashMap iteration
		// decides the method order, which need not match insertion order.
		ArrayList<byte[]> fields = new ArrayList<>();
		// User and method names are sent as UTF-8.
		fields.add(Settings.getBytes(user, "utf-8"));
		for (AuthenticationMethod method : methods.values()) {
			fields.add(Settings.getBytes(method.getName(), "utf-8"));
			// null asks for the first client data; addAuthStep passes the step number instead.
			fields.add(method.clientNonce(null));
		}
		// Both auth variants go through addRawBytes, so they are written as part kind 33.
		this.addRawBytes(AuthHelper.packFields(fields));
	}

	/**
	 * add the AUTHENTICATION part of a logon step, the method's data for the step
	 */
	public void addAuthStep(String methodId, String user, int step, AuthenticationMethod method) throws Exception {
		// The step is narrowed to one byte, so values above 127 wrap negative, e.g. 200 becomes
		// -56.
		this.addAuthStep(methodId, user, method.clientNonce(new byte[]{ (byte) step }));
	}

	/**
	 * add the AUTHENTICATION part of a logon step: user, method and data
	 */
	public void addAuthStep(String methodId, String user, byte[] data) throws Exception {
		ArrayList<byte[]> fields = new ArrayList<>();
		fields.add(Settings.getBytes(user, "utf-8"));
		fields.add(Settings.getBytes(methodId, "utf-8"));
		fields.add(data);
		this.addRawBytes(AuthHelper.packFields(fields));
	}

	/**
	 * add the connect options of a CONNECT request
	 */
	public void addOptions(ConnectionOptions options) throws Exception {
		// Only the connection properties are used; they become the client info part.
		this.addClientInfo(options.getProperties());
	}

	/**
	 * add the STATEMENTID part
	 */
	public void addStatementId(byte[] statementId) throws Exception {
		StatementIdPart part = new StatementIdPart(this.packetBuffer, statementId);
		part.complete();
		this.partBuffers.add(part);
		part.alignOutput();
	}

	/**
	 * finish packet: patch its size and part count
	 */
	public void finish() throws Exception  {
		// segment buffer implementation
		byte[] segmentBuffer = this.packetBuffer.getData();
		
		// size of just this packet, packet builder can handle multiple packets
		int packetSize = this.packetBuffer.getPosition() - this.packetStart;
		
		// write final packet size
		DataWriter.putInt(segmentBuffer, this.packetStart, packetSize);
		
		// patch number of parts accordingly 
		DataWriter.putShort(segmentBuffer, this.packetStart + 8, this.partBuffers.size());
	}

	/**
	 * return requested part
	 */
	public ProtocolMessage getPart(int index) {
		// return requested part
		return this.partBuffers.get(index);
	}
	
	/**
	 * return count of parts
	 */
	public int getPartCount() {
		return this.partBuffers.size();
	}
}
