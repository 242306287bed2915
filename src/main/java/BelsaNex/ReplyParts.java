package BelsaNex;

/**
 * Finds the parts of a read reply by kind.
 */
final class ReplyParts
{
  private ReplyParts() {
  }

  private static ProtocolMessage find(ResultIterator reader, int kind) {
    for (Segment segment : reader.segments)
      for (Object part : segment.parts)
        if (((ProtocolMessage) part).getType() == kind)
          return (ProtocolMessage) part;
    return null;
  }

  /** the STATEMENTID part (10) */
  static StatementInfo getStatementInfo(ResultIterator reader) {
    return (StatementInfo) find(reader, 10);
  }

  /** the PARAMETERMETADATA part (47) */
  static ParameterMetadata getParameterMetadata(ResultIterator reader) {
    return (ParameterMetadata) find(reader, 47);
  }

  /** the STATEMENTCONTEXT part (39) */
  static ProtocolMessage getSessionContext(ResultIterator reader) {
    return find(reader, 39);
  }

  /** the ROWSAFFECTED part (12) */
  static IntArrayPart getRowCounts(ResultIterator reader) {
    return (IntArrayPart) find(reader, 12);
  }
}
