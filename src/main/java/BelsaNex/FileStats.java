package BelsaNex;

/**
 * Counts of the files a storage transfer has handled. No line of the transfer counts anything yet, so reset() has
 * nothing to clear.
 */
class FileStats
{
  void reset()
  {
  }
}
