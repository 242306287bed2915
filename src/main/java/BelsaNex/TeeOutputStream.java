/*
 * Copies every write to an output stream and a write handler, either of which may be null. Single
 * bytes collect in a 1000-byte buffer, which is passed on when full and before the next array
 * write, flush or close. This keeps the byte order the same across both kinds of write.
 */
package BelsaNex;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class TeeOutputStream implements OutputSink
{
  Vector chunks = new Vector();
  Vector marks = new Vector();
  long byteCount = 0;
  private OutputStream out;
  private WriteHandler writeHandler;
  byte[] buf = new byte[1000];
  int bufLen = 0;
  private boolean closeOutputOnClose = false;

  @Override
  public void setCloseOnFinish(boolean toBeClosed)
  {
    this.closeOutputOnClose = toBeClosed;
  }

  public TeeOutputStream(OutputStream writeStream, WriteHandler writeHandler)
  {
    this.out = writeStream;
    this.writeHandler = writeHandler;
  }

  @Override
  public void write(byte[] byteChunk, int byteSkip, int byteCount) throws IOException
  {
    // Buffered single bytes go out first, so they stay ahead of the new chunk. flush and close
    // call this with a count of zero just to drain the buffer.
    if (this.bufLen != 0)
    {
      if (this.out != null)
        this.out.write(this.buf, 0, this.bufLen);
      if (this.writeHandler != null)
        this.writeHandler.write(this.buf, 0, this.bufLen);
      this.bufLen = 0;
    }
    if (byteCount == 0)
      return;
    if (this.out != null)
      this.out.write(byteChunk, byteSkip, byteCount);
    if (this.writeHandler != null)
      this.writeHandler.write(byteChunk, byteSkip, byteCount);
  }

  @Override
  public void writeByte(int b) throws IOException
  {
    // The buffer is drained only when full, just before the next byte is stored.
    if (this.bufLen == this.buf.length)
    {
      if (this.out != null)
        this.out.write(this.buf, 0, this.buf.length);
      if (this.writeHandler != null)
        this.writeHandler.write(this.buf, 0, this.buf.length);
      this.bufLen = 0;
    }
    this.buf[(this.bufLen++)] = (byte) b;
  }

  @Override
  public void flush() throws IOException
  {
    write(null, 0, 0);
    if (this.out == null)
      return;
    this.out.flush();
  }

  @Override
  public void close() throws IOException
  {
    write(null, 0, 0);

    // Buffered bytes are still drained to both targets, but the stream is closed only after
    // setCloseOnFinish(true).
    if ((this.out == null) || (!this.closeOutputOnClose))
      return;
    this.out.close();
  }
}
