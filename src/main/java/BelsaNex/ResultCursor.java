/*
 * Client-side handle on a server result set. Rows are read through a ColumnReader. When the
 * current block runs out and the last part received is not marked as the last packet, advance
 * fetches the next block by result set id. close tells the server to close the result set if it is
 * still open, closes the reader, and runs the release action. A second call to close does nothing.
 */
package BelsaNex;

public class ResultCursor
{
	private ColumnReader cursor;
	private Session connection;
	private byte[] resultSetId;
	private ColumnDescriptor[] columns;
	private PackedDescriptor[] rowLayout;
	private ProtocolMessage lastPart;
	private boolean closed;
	/** Run once by close(), such as dropping the prepared statement that the result set belongs to; else null. */
	private AutoCloseable release;

	public ResultCursor()
	{		
		this.cursor = null;
		this.connection = null;
		this.resultSetId = null;
		this.columns = null;
		this.rowLayout = null;
		this.lastPart = null;
		this.closed = false;
	}

	public ResultCursor(Session connection, byte[] resultSetId, ColumnDescriptor[] columns, ProtocolMessage lastPart)
	{
		this.cursor = null;
		this.connection = connection;
		this.resultSetId = resultSetId;
		this.columns = columns;
		this.rowLayout = null;
		this.lastPart = lastPart;
		this.closed = false;
	}

	public ResultCursor(Session connection, byte[] resultSetId, PackedDescriptor[] rowLayout, ProtocolMessage lastPart)
	{
		this.cursor = null;
		this.connection = connection;
		this.resultSetId = resultSetId;
		this.columns = null;
		this.rowLayout = rowLayout;
		this.lastPart = lastPart;
		this.closed = false;
	}
	
	public void setCursor(ColumnReader cursor)
	{
		this.cursor = cursor;
	}
	
	public ColumnReader getCursor()
	{
		return(cursor);
	}

	void setRelease(AutoCloseable release)
	{
		this.release = release;
	}

	public boolean advance() throws Exception
	{
		// A cursor with no reader has no rows.
		if(cursor == null)
			return(false);
		
		boolean more = cursor.hasMore(); 
			
		// An empty reader fetches another block when the server may have more rows. Otherwise the
		// cursor closes itself. If a fetch brings no rows, false is returned without closing.
		if(!more && (lastPart == null || !lastPart.isLastPacket()))
		{
			fetchNextBlock();
			more = cursor.hasMore();
		}
		else if(!more)
			close();
		
		return(more);
	}
	
	public Object getObject(int index) throws Exception
	{
		return(cursor.getValue(index));
	}
	
	public Object getConvertedValue(int index, int sqlType) throws Exception
	{
		Object value = getObject(index);
		switch(sqlType)
		{
			// Character, date/time and binary types are converted. Any other type is returned as
			// read.
			case java.sql.Types.CHAR:
			case java.sql.Types.VARCHAR:
			case java.sql.Types.NVARCHAR:
			case java.sql.Types.LONGVARCHAR:
				return SqlValueConverter.toStringValue(value);
			case java.sql.Types.TIMESTAMP:
				return SqlValueConverter.toTimestamp(value);
			case java.sql.Types.DATE:
				return SqlValueConverter.toSqlDate(value);
			case java.sql.Types.TIME:
				return SqlValueConverter.toTime(value);
			case java.sql.Types.BINARY:
			case java.sql.Types.VARBINARY:
				return SqlValueConverter.toBytes(value);
			default:
				return value;
		}
	}

	/**
	 * -1 until setUpdateCount is called.
	 */
	private int updateCount = -1;

	public int getUpdateCount()
	{
		return(updateCount);
	}

	void setUpdateCount(int updateCount)
	{
		this.updateCount = updateCount;
	}

	public ColumnDescriptor[] getColumns()
	{
		return(columns);
	}

	public Session getConnection()
	{
		return(connection);
	}
	
	public void close() throws Exception 
	{
		if(closed)
			return;
		
		try
		{
			// The server is asked to close only when the connection is open and the last part does
			// not already report the result set as closed.
			if(connection != null && connection.isOpen() && lastPart != null && !lastPart.isResultSetClosed())
				closeResultSet();
		}
		finally
		{
			// The local cleanup runs even if the server request fails. The release action runs
			// only while the connection is open.
			if(cursor != null) 
				cursor.close();
			
			cursor = null;
			
			closed = true;

			if(release != null && connection.isOpen())
				release.close();
		}
	}

	public boolean isClosed() throws Exception 
	{
		return(closed);
	}
	
	private void closeResultSet() throws Exception 
	{
		MessageBuffer data;

		// The request is built in a temporary LOB as one chunk carrying the result set id. The
		// reply parts are read and drained but not used.
		try(TempLob buffer = connection.newTempLob())
		{
			LobWriter writer = LobWriter.create(connection, buffer);
			PacketWriter2 chunk = writer.addChunk(69);
	
			chunk.addBytesPart(resultSetId);
			chunk.finish();
			
			writer.finish();
			
			data = connection.getChannel().send(buffer.getData(), 0, buffer.getLength());
		}
			
		ResultIterator reader = new ResultIterator(data);

		reader.readAllParts();
		reader.drainAndClose();
	}
	
	private void fetchNextBlock() throws Exception
	{
		if(connection == null)
			return;

		MessageBuffer data;

		try(TempLob buffer = connection.newTempLob())
		{
			LobWriter writer = LobWriter.create(connection, buffer);
			PacketWriter2 chunk = writer.addChunk(71);
	
			chunk.addBytesPart(resultSetId);
			// The configured fetch size limits how many rows the server returns in this block.
			chunk.addInt(connection.getConfig().fetchSize);
			
			chunk.finish();
	
			writer.finish();
	
			data = connection.getChannel().send(buffer.getData(), 0, buffer.getLength());
		}
			
		ResultIterator iterator = new ResultIterator(data);

		iterator.setColumnTypes(columns);

		ProtocolMessage lastPart = null;
		
		while(iterator.readNextPart())
		{
			lastPart = iterator.getCurrentPart();
			
			switch(lastPart.getType()) 
			{
				// An options part updates the connection's session context from its first value
				// for key 1.
				case 39:
				{
					OptionsPart options = (OptionsPart)lastPart;
					connection.setSessionContext((byte[])options.getFirstValue(1));
					break;
				}
			}
		}

		// The reader switches to the new reply. Its row count is reset only when the final part is
		// a RowsInfo.
		cursor.close();
		cursor.setStream(data);
		
		if(lastPart instanceof RowsInfo)
			cursor.reset(((RowsInfo)lastPart).getRowCount());
		
		// If the reply had no parts, the earlier lastPart is kept, so advance's last-packet check
		// still uses it.
		if(lastPart != null)
			this.lastPart = lastPart;
	}
}
