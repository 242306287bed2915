package BelsaNex;

/**
 * Handle of a statement wrapped by the API shells.
 */
public interface StatementHandle
{
}
