package BelsaNex;

final class BatchStatement extends BaseStatement
{
  private final String sql;
  private ParameterMetadata paramDesc = null;
  private StatementInfo resultDesc = null;
  private RequestBuffer connection = null;
  private RequestWriter requestWriter = null;
  private PacketWriter2 packet = null;
  private ParameterPart paramHandler = null;
  private int[] rowCounts = null;

  public BatchStatement(SshSession session, String sql) {
    super(session);
    this.sql = sql;
  }

  private void resetDescriptors() {
    this.paramDesc = null;
    this.resultDesc = null;
  }

  public void execute() throws Exception {
    resetDescriptors();

    RequestBuffer mis = this.session.newRequestBuffer();
    Throwable primaryError = null;
    Message result;
    try {
      RequestWriter writer = RequestWriter.create(this.session, mis);
      PacketWriter2 pw = writer.beginPacket(3);
      pw.addClientInfo(this.session.getClientInfo());
      pw.addPrepare(this.sql);
      pw.finish();
      writer.end();

      result = this.session.getTransport().send(mis.getBuffer(), 0, mis.getLength());
    }
    catch (Throwable error)
    {
      primaryError = error; throw error;
    } finally {
      if (mis != null)
        if (primaryError != null)
          try {
            mis.close(); } catch (Throwable closeError) {
            primaryError.addSuppressed(closeError);
          }
        else
          mis.close();
    }
    PartReader pr = new PartReader((ReplyMessage) result);
    pr.readAllParts();

    this.resultDesc = ReplyParts.getStatementInfo(pr);
    this.paramDesc = ReplyParts.getParameterMetadata(pr);
    if (ReplyParts.getSessionContext(pr) != null)
      this.session.setSessionContext((byte[]) ReplyParts.getSessionContext(pr).getValue(1));
    pr.drainAndClose();
  }

  public void bindParameters(ParameterList params, ParamBinding[] binds)
    throws Exception
  {
    if (binds == null) {
      binds = new ParamBinding[params.size()];
      for (int i = 0; i < params.size(); i++) {
        ParamBinding col = new ParamBinding();
        col.dataType = this.paramDesc.getParameters()[i].dataType;
        col.value = params.get(i).getValue();
        binds[i] = col;
      }
    }

    boolean firstTimeEnter = false;
    if (this.requestWriter == null) {
      ParamDescriptor[] params2 = new ParamDescriptor[this.paramDesc.getParameters().length];
      for (int i = 0; i < params2.length; i++) {
        ParamDescriptor param = new ParamDescriptor();
        param.length = this.paramDesc.getParameters()[i].length;
        param.dataType = binds[i].dataType;
        params2[i] = param;
      }

      this.connection = this.session.newRequestBuffer();
      this.requestWriter = RequestWriter.create(this.session, this.connection);
      this.packet = this.requestWriter.beginPacket(13);
      this.packet.addStatementId(this.resultDesc.getStatementId());
      this.paramHandler = new ParameterPart(this.connection, params2);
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
        throw DriverErrors.create(65541, "Parameters for row exceed MaxPacketSize ({0}) bytes", new Object[] { Integer.valueOf(this.connection.getBuffer().length) });
      }
      // the current packet is full: send it and start a new one with this row
      fetchResult();
      bindParameters(params, binds);
    }
  }

  private void closeResources() throws Exception {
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
      this.requestWriter.end();
      this.requestWriter = null;
    }
  }

  @Override
  ExecutionResult fetchResult()
    throws Exception
  {
    Message result;
    try
    {
      closeResources();
      result = this.session.getTransport().send(this.connection.getBuffer(), 0, this.connection.getLength());
    }
    finally {
      this.connection.close();
      this.connection = null;
    }
    PartReader pr = new PartReader((ReplyMessage) result);
    pr.readAllParts();

    IntArrayPart res = ReplyParts.getRowCounts(pr);
    int[] tmpCount = res != null ? res.getValues() : new int[] { -1 };
    if (this.rowCounts == null) {
      this.rowCounts = tmpCount;
    } else {
      int[] sumCount = new int[this.rowCounts.length + tmpCount.length];
      System.arraycopy(this.rowCounts, 0, sumCount, 0, this.rowCounts.length);
      System.arraycopy(tmpCount, 0, sumCount, this.rowCounts.length, tmpCount.length);
      this.rowCounts = sumCount;
    }
    BatchResult batch = new BatchResult(this.rowCounts);
    batch.setWarnings(pr.getWarnings());
    pr.drainAndClose();
    return batch;
  }
}
