/*
 * Prepares a SQL statement, then gathers rows of bound parameter values into request packets and
 * sends them, keeping row counts and errors across every packet sent. execute must run first,
 * because bindParameters reads the statement info and parameter metadata it stores. bindParameters
 * opens a temporary buffer, writer and packet on the first row and adds rows while they fit. When
 * a row does not fit, fetchResult sends the pending packet and releases those resources, so the
 * row starts a new packet. Each reply's counts and errors are appended, so the returned row set
 * covers every row sent so far.
 */
package BelsaNex;

final class BatchStatement extends BaseStatement
{
  private final String sql;
  /**
   * Filled by execute; bindParameters reads both, so it needs execute to have run.
   */
  private ParameterMetadata paramDesc = null;
  private StatementInfo resultDesc = null;
  /**
   * The buffer, writer, packet and parameter part exist only from the first bound row until the
   * next fetchResult, which closes and clears them.
   */
  private TempLob requestBuffer = null;
  private LobWriter requestWriter = null;
  private PacketWriter2 packet = null;
  private ParameterPart paramHandler = null;
  /**
   * These stay null until the first reply. Each later reply is appended, so index i always matches
   * the i-th row bound.
   */
  private int[] rowCounts = null;
  private Exception[] rowErrors = null;

  public BatchStatement(Session session, String sql) {
    super(session);
    this.sql = sql;
  }

  private void resetDescriptors() {
    this.paramDesc = null;
    this.resultDesc = null;
  }

  public void execute() throws Exception {
    // Cleared first, so a failed prepare leaves no descriptors from an earlier one.
    resetDescriptors();

    TempLob buffer = this.session.newTempLob();
    Throwable primaryError = null;
    MessageBuffer result;
    try {
      LobWriter writer = LobWriter.create(this.session, buffer);
      PacketWriter2 pw = writer.addChunk(3);
      pw.addClientInfo(this.session.getConfig());
      pw.addPrepare(this.sql);
      pw.finish();
      writer.finish();

      result = this.session.getChannel().send(buffer.getData(), 0, buffer.getLength());
    }
    catch (Throwable error)
    {
      // The failure is recorded so that an error from closing the buffer in finally is attached as
      // suppressed instead of replacing it.
      primaryError = error; throw error;
    } finally {
      if (buffer != null)
        if (primaryError != null)
          try {
            buffer.close(); } catch (Throwable closeError) {
            primaryError.addSuppressed(closeError);
          }
        else
          buffer.close();
    }
    ResultIterator pr = new ResultIterator(result);
    pr.readAllParts();

    this.resultDesc = ReplyParts.getStatementInfo(pr);
    this.paramDesc = ReplyParts.getParameterMetadata(pr);
    // The session context changes only when the reply carries one.
    if (ReplyParts.getSessionContext(pr) != null)
      this.session.setSessionContext((byte[]) ReplyParts.getSessionContext(pr).getFirstValue(1));
    pr.drainAndClose();
  }

  public void bindParameters(ParameterList params, ParamBinding[] binds)
    throws Exception
  {
    // With no bindings given, each parameter gets its data type from the prepared metadata and its
    // value from params.
    if (binds == null) {
      binds = new ParamBinding[params.size()];
      for (int i = 0; i < params.size(); i++) {
        ParamBinding col = new ParamBinding();
        col.dataType = this.paramDesc.getParameters()[i].dataType;
        col.value = params.get(i).getValue();
        binds[i] = col;
      }
    }

    // True only when this call opened the packet. A row that does not fit an empty packet then
    // raises an error instead of sending and recursing without end.
    boolean firstTimeEnter = false;
    if (this.requestWriter == null) {
      // Lengths come from the prepared metadata, but data types come from the bindings of the
      // first row; later rows reuse these descriptors until the packet is sent.
      ParamDescriptor[] params2 = new ParamDescriptor[this.paramDesc.getParameters().length];
      for (int i = 0; i < params2.length; i++) {
        ParamDescriptor param = new ParamDescriptor();
        param.length = this.paramDesc.getParameters()[i].length;
        param.dataType = binds[i].dataType;
        params2[i] = param;
      }

      this.requestBuffer = this.session.newTempLob();
      this.requestWriter = LobWriter.create(this.session, this.requestBuffer);
      this.packet = this.requestWriter.addChunk(13);
      this.packet.addStatementId(this.resultDesc.getStatementId());
      this.paramHandler = new ParameterPart(this.requestBuffer, params2);
      firstTimeEnter = true;
    }
    Object[] params2 = new Object[params.size()];
    for (int i = 0; i < params2.length; i++) {
      params2[i] = binds[i].value;
    }
    this.paramHandler.convert(params2);

    if (this.paramHandler.fits(params2)) {
      this.paramHandler.write(params2);
      this.paramHandler.endRow();
    } else {
      if (firstTimeEnter) {
        // The reported limit is the length of the request buffer's data array.
        throw HanaErrors.create(65541, "Parameters for row exceed MaxPacketSize ({0}) bytes", new Object[] { Integer.valueOf(this.requestBuffer.getData().length) });
      }
      // the current packet is full: send it and start a new one with this row
      fetchResult();
      // fetchResult has cleared requestWriter, so this call opens a fresh packet with this row as
      // its first; if the row still does not fit, the error above is thrown.
      bindParameters(params, binds);
    }
  }

  private void closeResources() throws Exception {
    // The parameter part is added to the packet before it is released, and the packet is finished
    // before the writer, so the request buffer is complete when it is sent.
    if ((this.packet != null) && (this.paramHandler != null))
      this.packet.addPart(this.paramHandler);
    if (this.paramHandler != null) {
      this.paramHandler.release();
      this.paramHandler = null;
    }
    if (this.packet != null) {
      this.packet.finish();
      this.packet = null;
    }

    if (this.requestWriter != null) {
      this.requestWriter.finish();
      this.requestWriter = null;
    }
  }

  @Override
  ExecutionResult fetchResult()
    throws Exception
  {
    MessageBuffer result;
    try
    {
      closeResources();
      result = this.session.getChannel().send(this.requestBuffer.getData(), 0, this.requestBuffer.getLength());
    }
    finally {
      // The request buffer is closed and cleared even when sending fails.
      this.requestBuffer.close();
      this.requestBuffer = null;
    }
    ResultIterator pr = new ResultIterator(result);
    // an error part per failing row: collect them and read on
    java.util.ArrayList<Exception> errors = new java.util.ArrayList<Exception>();
    // Errors from reading a part are collected instead of thrown, so the parts after them,
    // including the row counts, are still read. Once 32768 errors are held, the next one is
    // thrown.
    while (true) {
      try {
        if (!pr.readNextPart()) break;
      } catch (Exception rowError) {
        if (errors.size() > 32767) throw rowError;
        errors.add(rowError);
      }
    }

    IntArrayPart res = ReplyParts.getRowCounts(pr);
    // With no row-count part, the first collected error stands for the whole packet.
    if (res == null && !errors.isEmpty())
      throw errors.get(0);
    int[] tmpCount = res != null ? res.getValues() : new int[] { -1 };
    Exception[] tmpErrors = new Exception[tmpCount.length];
    // Errors go in order to entries equal to EXECUTE_FAILED. Counts {1, -3, 1, -3} with errors [A,
    // B] give {null, A, null, B}; errors left over are dropped.
    for (int i = 0, e = 0; i < tmpCount.length && e < errors.size(); i++)
      if (tmpCount[i] == java.sql.Statement.EXECUTE_FAILED)
        tmpErrors[i] = errors.get(e++);
    if (this.rowCounts == null) {
      this.rowCounts = tmpCount;
      this.rowErrors = tmpErrors;
    } else {
      // Example: earlier counts {1, 1} plus a reply {1, -3} give {1, 1, 1, -3}, and the error
      // arrays are joined the same way.
      Exception[] sumErrors = new Exception[this.rowErrors.length + tmpErrors.length];
      System.arraycopy(this.rowErrors, 0, sumErrors, 0, this.rowErrors.length);
      System.arraycopy(tmpErrors, 0, sumErrors, this.rowErrors.length, tmpErrors.length);
      this.rowErrors = sumErrors;
      int[] sumCount = new int[this.rowCounts.length + tmpCount.length];
      System.arraycopy(this.rowCounts, 0, sumCount, 0, this.rowCounts.length);
      System.arraycopy(tmpCount, 0, sumCount, this.rowCounts.length, tmpCount.length);
      this.rowCounts = sumCount;
    }
    EmptyRowSet batch = new EmptyRowSet(this.rowCounts);
    batch.setWarnings(pr.getWarnings());
    batch.setErrors(this.rowErrors);
    pr.drainAndClose();
    return batch;
  }
}
