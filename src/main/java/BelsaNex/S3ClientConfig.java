/*
 * Extends StorageTransfer with three vectors, file and transfer statistics, and an
 * OverwriteOnRename setting. It forwards progress callbacks to the source storage when that
 * storage is a TransferListener. processParameter reads or sets OverwriteOnRename, rejects a fixed
 * set of property names and passes every other name to the base class. Construction and finish
 * both reset the setting to true and reset the statistics.
 */
package BelsaNex;

import java.util.Vector;

public class S3ClientConfig extends StorageTransfer<TransferRequest, Object, TransferResult>
{
  /**
   * Created up front; the getters also recreate any that are null.
   */
  private Vector partList = new Vector();
  private Vector etagList = new Vector();
  private Vector uploadQueue = new Vector();
  private FileStats fileStats = new FileStats();
  private TransferStats transferStats = new TransferStats();
  private boolean overwriteOnRename;
  private TransferListener listener = null;

  public S3ClientConfig(Object fromStorage, Object toStorage)
  {
    super(fromStorage, toStorage, 3);
    if ((fromStorage instanceof TransferListener))
    {
      this.listener = ((TransferListener)fromStorage);
    }
    reset();
  }

  private void reset()
  {
    // OverwriteOnRename returns to true after every finish.
    this.overwriteOnRename = true;
    this.fileStats.reset();
    this.transferStats.reset();
  }

  @Override
  protected TransferResult createResult()
  {
    return new TransferResult();
  }

  @Override
  protected Vector getPartList()
  {
    if (this.partList == null)
      this.partList = new Vector();
    return this.partList;
  }

  @Override
  protected Vector getEtagList()
  {
    if (this.etagList == null)
      this.etagList = new Vector();
    return this.etagList;
  }

  @Override
  protected Vector getQueue()
  {
    if (this.uploadQueue == null)
      this.uploadQueue = new Vector();
    return this.uploadQueue;
  }

  @Override
  public void finish()
    throws XmlException
  {
    super.finish();
    reset();
  }

  @Override
  protected String processParameter(NameValueParam nvp)
    throws XmlException
  {
    if (nvp.nameEquals("OverwriteOnRename"))
    {
      // A bare name is a query and returns "true" or "false". With a value it sets the flag and
      // returns an empty string.
      if (nvp.isBare())
      {
        return this.overwriteOnRename + "";
      }

      this.overwriteOnRename = nvp.getBooleanValue();
      return "";
    }

    // These names are rejected with error 202 here, so the base class never sees them.
    if ((nvp.nameEquals("EnableTransferAcceleration")) || (nvp.nameEquals("UseTransferAcceleration")) || (nvp.nameEquals("StorageClass")) || (nvp.nameEquals("ProductToken")) || (nvp.nameEquals("UserToken")) || (nvp.nameEquals("UseServerSideEncryption")))
    {
      throw new XmlException(202, "Unknown config property name \"" + nvp.getName() + "\".");
    }
    return super.processParameter(nvp);
  }

  @Override
  public void onBytes(int total, int sent, boolean[] cancelFlag)
  {
    // Without a listener, progress is dropped and the cancel flag is left untouched.
    if (this.listener != null)
      this.listener.onBytes(total, sent, cancelFlag);
  }

  @Override
  public void onEvent(int type, String message, String objectKey, long objectSize, String fileName, String partNumber, String partSize)
  {
    if (this.listener != null)
      this.listener.onEvent(type, message, objectKey, objectSize, fileName, partNumber, partSize);
  }
}
