package BelsaNex;

/**
 * Rows that can be read again from the start.
 */
public interface ResettableRows
{
	public void reset() throws Exception;
}
