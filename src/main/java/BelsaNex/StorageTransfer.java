package BelsaNex;

import java.util.Vector;

/**
 * Base of the storage transfer components: the multipart state (parts, their ETags, the upload queue), finish() that
 * completes and clears it, the options of the storage service, and the progress events.
 */
public abstract class StorageTransfer<Q, X, R> extends Component
{
  public static final int EVENT_FINISHED = 2;

  /** listener, parent, kind: what the subclass passes; the subclass keeps its own listener, nothing reads the rest. */
  protected StorageTransfer(Object listener, Object parent, int kind)
  {
    settings.put("PartSize", String.valueOf(5 * 1024 * 1024));
  }

  protected abstract R createResult();

  protected abstract Vector getPartList();

  protected abstract Vector getEtagList();

  protected abstract Vector getQueue();

  /** Completes the multipart transfer: raises the finished event with its part count and clears the lists. */
  public void finish() throws XmlException
  {
    onEvent(EVENT_FINISHED, "Finished", null, 0L, null, String.valueOf(getPartList().size()), null);
    getPartList().clear();
    getEtagList().clear();
    getQueue().clear();
  }

  public void onBytes(int total, int sent, boolean[] cancelFlag)
  {
  }

  public void onEvent(int type, String message, String objectKey, long objectSize, String fileName, String partNumber, String partSize)
  {
  }
}
