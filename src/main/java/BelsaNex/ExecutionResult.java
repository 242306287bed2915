package BelsaNex;

/**
 * Result of executing a statement (update counts or rows).
 */
public interface ExecutionResult
{
}
