package BelsaNex;

/**
 * Counts of the parts and bytes a storage transfer has sent.
 */
class TransferStats
{
  int files;
  long bytes;

  void reset()
  {
    files = 0;
    bytes = 0;
  }
}
