package BelsaNex;

/**
 * Base of statements executed on a HANA session.
 */
abstract class BaseStatement
{
  protected final Session session;

  protected BaseStatement(Session session) {
    this.session = session;
  }

  abstract ExecutionResult fetchResult() throws Exception;
}
