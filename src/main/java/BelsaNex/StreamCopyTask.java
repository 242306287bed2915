package BelsaNex;

import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Task that copies input to output through a packet stream.
 *
 */
class StreamCopyTask extends ColumnCoder {

	/** Direction flag: true copies through a raw DeflaterOutputStream, false through a raw InflaterInputStream */
	private boolean forward = true;

	public StreamCopyTask(boolean forward) {
		super(262408L);
		this.forward = forward;
	}

    @Override
    public void initialize() throws XmlException
    {
        InputBuffer indata = getInput(0);
        OutputBuffer outdata = getOutput(0);
        try {
            if (forward) {
                copyForward(indata, outdata);
            } else {
                copyBackward(indata, outdata);
            }
        } catch (IOException ioe) {
            // I/O failures are wrapped so initialize() only throws XmlException.
            throw new XmlException(ioe);
        }
    }

    // copy indata to outdata, writing through a raw DeflaterOutputStream
    private void copyForward(InputBuffer indata, OutputBuffer outdata) throws IOException
    {
        // nowrap true means raw deflate with no zlib header or trailer. The backward direction
        // must use a nowrap Inflater to read it.
        DeflaterOutputStream pos = new DeflaterOutputStream(outdata.getStream(), new Deflater(Deflater.DEFAULT_COMPRESSION, true));
        try {
            byte[] buffer = new byte[4096];
            int count;
            // The loop stops at the first read returning 0 or less, so a zero-byte read ends the
            // copy the same as end of stream.
            while ((count = indata.read(buffer, 0, 4096)) > 0) {
                pos.write(buffer, 0, count);
            }
        } finally {
            // close() finishes the deflate stream and writes the final block. It also closes the
            // output buffer's stream.
            pos.close();
        }
    }

    // copy indata to outdata, reading through a raw InflaterInputStream
    private void copyBackward(InputBuffer indata, OutputBuffer outdata) throws IOException
    {
        InflaterInputStream pis = new InflaterInputStream(indata.getStream(), new Inflater(true));
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = pis.read(buffer, 0, buffer.length)) > 0) {
                outdata.write(buffer, 0, count);
            }
        } finally {
            // Closing also closes the input buffer's stream.
            pis.close();
        }
    }

}
