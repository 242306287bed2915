package BelsaNex;

/**
 * Counts of the parts and bytes a storage transfer has sent (the same nothing-yet counts as FileStats).
 */
class TransferStats extends FileStats
{
}
