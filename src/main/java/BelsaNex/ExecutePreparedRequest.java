/*
 * Runs a cached prepared statement for a binary execute command. It looks up the statement by id
 * and decodes the null bitmap, optional parameter types and values from the payload. It merges in
 * values bound earlier, names the parameters "1", "2" and so on, and executes the statement.
 * Statements that return rows come back as a binary result set response; the others come back as
 * an update response carrying the update count.
 */
package BelsaNex;

import java.nio.charset.Charset;

final class ExecutePreparedRequest extends RequestHandler {
   private final StatementCache statementCache;

   public ExecutePreparedRequest(ConnectionContext context, Protocol protocol, StatementCache statementCache) {
      super(context, protocol);
      this.statementCache = statementCache;
   }

   @Override
   public ServerResponse execute(Command command) throws Exception {
      this.context.trace(2, protocol.getConnectionId(), Command.nameOf(command.getCode()) + " " + command.getStatementId());
      long statementId = command.getStatementId();
      byte[] params = command.getPayload();
      PreparedStatementInfo parsedStatement = this.statementCache.get(statementId);
      if (parsedStatement == null) {
         throw ErrorHandler.wrap(new ServerException(Messages.get("No prepared SQL statement.")));
      } else {
         PacketReader rd = new PacketReader(params);
         int slotsLength = parsedStatement.slots.length;
         Charset connectionEncoding = protocol.getCharset();
         int encodingId = protocol.getEncodingId();
         int[] paramTypeIds = parsedStatement.types;
         Object[] paramValues = new Object[slotsLength];
         // The leading byte and int of the payload are read and skipped.
         rd.readByte();
         rd.readInt();
         if (slotsLength > 0) {
            // One bit per parameter, rounded up to whole bytes, e.g. 10 parameters take (10 + 7) /
            // 8 = 2 bytes.
            byte[] nullValueBytePattern = rd.readBytes((slotsLength + 7) / 8);
            int paramValueWriteMode = rd.readByte();
            // When the mode byte is 1, a short type code per parameter follows, and each is
            // written into the cached statement's own types array, so it stays there for later
            // executions.
            if (paramValueWriteMode == 1) {
               for(int i = 0; i < slotsLength; ++i) {
                  int columnTypeCode = rd.readShort();
                  // Masking with 32767 drops the top bit of the 16-bit code.
                  paramTypeIds[i] = columnTypeCode & 32767;
               }
            }

            for(int i = 0; i < slotsLength; ++i) {
               // Parameter i is null when bit i % 8 of byte i / 8 is set, e.g. parameter 9 is bit
               // 1 of byte 1.
               boolean isNull = (nullValueBytePattern[i / 8] & 1 << i % 8) > 0;
               // Slots with a bound value read nothing from the payload here.
               if (parsedStatement.boundValues[i] == null) {
                  paramValues[i] = isNull ? null : ValueDecoder.read(paramTypeIds[i], rd, connectionEncoding);
               }
            }
         }

         for(int i = 0; i < slotsLength; ++i) {
            byte[] boundValue = (byte[])parsedStatement.boundValues[i];
            if (boundValue != null) {
               int type = paramTypeIds[i];
               Object currentString;
               StringBuilder nextString;
               // For bound slots paramValues[i] is still null at this point, so a string slot gets
               // just the bound bytes decoded with the connection's encoding id; bound slots of
               // other types keep null.
               if (type == 15 || type == 253 || type == 254) {
                  currentString = paramValues[i];
                  nextString = new StringBuilder();
                  if (currentString != null) {
                     nextString.append((String)currentString);
                  }

                  nextString.append(TextDecoder.decode(boundValue, encodingId));
                  paramValues[i] = nextString.toString();
               }
            }
         }

         ParameterList parameters = new ParameterList();

         for(int i = 0; i < slotsLength; ++i) {
            parameters.add(new Parameter("" + (i + 1), paramValues[i]));
         }

         NativeStatement nativeStmtProxy = executor(parsedStatement.source).execute(parsedStatement.query, parameters);
         if (!parsedStatement.query.returnsRows()) {
            return new UpdateResponse(this.protocol, new UpdateResult(nativeStmtProxy.getUpdateCount(), 0, 0, ""), false);
         } else {
            try {
               ColumnInfo[] columns = ResultColumns.readColumns(nativeStmtProxy, this.protocol.getClientFlags());
               ResultSetData rs = new ResultSetData(parsedStatement.source, columns, nativeStmtProxy);
               rs.setBinary(true);
               return new ResultSetResponse(this.context, this.protocol, rs, false);
            } catch (Exception e1) {
               // The statement is closed before the original exception is rethrown; an error from
               // close is ignored, so the first exception is the one that propagates.
               if (nativeStmtProxy != null) {
                  try {
                     nativeStmtProxy.close();
                  } catch (Exception e2) {
                  }
               }

               throw e1;
            }
         }
      }
   }
}
