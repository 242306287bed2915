package BelsaNex;

/**
 * Base of the statement API shells: holds the statement handle.
 */
public class StatementBase
{
	protected final StatementHandle handle;

	public StatementBase(StatementHandle handle)
	{
		this.handle = handle;
	}
}
