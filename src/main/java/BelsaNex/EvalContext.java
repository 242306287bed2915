package BelsaNex;

/**
 * The context a SQL function is evaluated in. Every member tolerates a missing
 * connection, so {@code new EvalContext()} is enough for a standalone call.
 */
public class EvalContext {
  private final ConnectionConfig connection;
  private ResultConversion resultConversion;
  private ValueComparator comparator = new ValueComparator();

  public EvalContext() {
    this(null);
  }

  public EvalContext(ConnectionConfig connection) {
    this.connection = connection;
  }

  /** The owning connection configuration (its logger), or null. */
  public ConnectionConfig getConnection() {
    return connection;
  }

  /** The conversion applied to a function result, or null for none. */
  public ResultConversion getResultConversion() {
    return resultConversion;
  }

  public void setResultConversion(ResultConversion resultConversion) {
    this.resultConversion = resultConversion;
  }

  public ValueComparator getComparator() {
    return comparator;
  }
}
