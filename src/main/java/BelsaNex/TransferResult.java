package BelsaNex;

/**
 * The Result type of a storage transfer.
 */
public class TransferResult
{
}
