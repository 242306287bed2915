package BelsaNex;

import java.util.ArrayList;

/**
 * Runs a list of SQL statements one EXECUTEDIRECT each and collects their row counts.
 * A failing statement counts EXECUTE_FAILED and keeps its error; the others run on.
 */
final class RowCollector
{
  private final Session session;
  private final ArrayList<String> statements = new ArrayList<String>();

  RowCollector(Session session) {
    this.session = session;
  }

  void add(String sql) {
    this.statements.add(sql);
  }

  ExecutionResult execute() throws Exception {
    int[] counts = new int[this.statements.size()];
    Exception[] errors = new Exception[counts.length];
    ArrayList<ServerWarning> warnings = null;
    for (int i = 0; i < counts.length; i++) {
      try {
        ResultIterator reader = send(this.statements.get(i));
        reader.readAllParts();
        IntArrayPart res = ReplyParts.getRowCounts(reader);
        counts[i] = res != null ? res.getValues()[0] : -1;
        if (reader.getWarnings() != null) {
          if (warnings == null)
            warnings = new ArrayList<ServerWarning>();
          warnings.addAll(reader.getWarnings());
        }
        reader.drainAndClose();
      } catch (Exception e) {
        counts[i] = java.sql.Statement.EXECUTE_FAILED;
        errors[i] = e;
      }
    }
    EmptyRowSet result = new EmptyRowSet(counts);
    result.setWarnings(warnings);
    result.setErrors(errors);
    return result;
  }

  private ResultIterator send(String sql) throws Exception {
    return new ResultIterator(this.session.request(2, segment -> segment.addQuery(sql)));
  }
}
