package BelsaNex;

/**
 * Listener a row source notifies about its rows.
 */
public interface RowListener
{
}
