package BelsaNex;

/**
 * Public listener of S3ClientConfig: transfer progress and events.
 */
public interface TransferListener
{
  void onBytes(int total, int sent, boolean[] cancelFlag);

  void onEvent(int type, String message, String objectKey, long objectSize, String fileName, String partNumber, String partSize);
}
