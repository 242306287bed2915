package BelsaNex;

/**
 * The Request type of a storage transfer.
 */
public class TransferRequest
{
}
