package BelsaNex;

import java.io.IOException;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/** 7-Zip BZip2 coder (method 040202) on commons-compress, in either direction. */
class StreamCopyTask2 extends ColumnCoder
{
    private final boolean encode;

    public StreamCopyTask2(boolean encode)
    {
        super(262658L);
        this.encode = encode;
    }

    @Override
    public void initialize() throws XmlException
    {
        try
        {
            if (encode)
            {
                BZip2CompressorOutputStream out = new BZip2CompressorOutputStream(getOutput(0));
                getInput(0).transferTo(out);
                out.finish();
            }
            else
            {
                new BZip2CompressorInputStream(getInput(0)).transferTo(getOutput(0));
            }
            getOutput(0).flush();
        }
        catch (IOException e)
        {
            throw new XmlException(e);
        }
    }
}
