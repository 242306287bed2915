package BelsaNex;

import java.io.IOException;

import org.tukaani.xz.LZMA2InputStream;
import org.tukaani.xz.LZMA2Options;

/** 7-Zip LZMA2 decoder (method 21) on org.tukaani.xz; without a one-byte property the default dictionary size is used. */
class DecodingCoderB extends ColumnCoder
{
    public DecodingCoderB()
    {
        super(33L);
    }

    @Override
    public void initialize() throws XmlException
    {
        try
        {
            byte[] props = getParams().properties;
            int dictSize = props != null && props.length == 1 ? EncodingCoderB.dictSize(props[0] & 255) : LZMA2Options.DICT_SIZE_DEFAULT;
            new LZMA2InputStream(getInput(0), Math.max(LZMA2Options.DICT_SIZE_MIN, dictSize)).transferTo(getOutput(0));
            getOutput(0).flush();
        }
        catch (IOException e)
        {
            throw new XmlException(e);
        }
    }
}
