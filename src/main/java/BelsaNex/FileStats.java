package BelsaNex;

/**
 * Counts of the files a storage transfer has handled.
 */
class FileStats
{
  int files;
  long bytes;

  void reset()
  {
    files = 0;
    bytes = 0;
  }
}
