package BelsaNex;

import java.io.IOException;

import org.tukaani.xz.FinishableOutputStream;
import org.tukaani.xz.FinishableWrapperOutputStream;
import org.tukaani.xz.LZMA2Options;

/**
 * 7-Zip LZMA2 encoder (method 21) on org.tukaani.xz. A one-byte property gives the dictionary size;
 * the byte for the dictionary actually used is written back to the coder's params.
 */
class EncodingCoderB extends ColumnCoder
{
    public EncodingCoderB()
    {
        super(33L);
    }

    @Override
    public void initialize() throws XmlException
    {
        try
        {
            LZMA2Options options = new LZMA2Options();
            byte[] props = getParams().properties;
            if (props != null && props.length == 1)
            {
                options.setDictSize(Math.max(LZMA2Options.DICT_SIZE_MIN, dictSize(props[0] & 255)));
            }
            FinishableOutputStream out = options.getOutputStream(new FinishableWrapperOutputStream(getOutput(0)));
            getInput(0).transferTo(out);
            out.finish();
            getOutput(0).flush();
            int b = 0;
            while (dictSize(b) < options.getDictSize())
            {
                b++;
            }
            getParams().properties = new byte[] {(byte)b};
        }
        catch (IOException e)
        {
            throw new XmlException(e);
        }
    }

    static int dictSize(int b)
    {
        if (b >= 40)
        {
            return Integer.MAX_VALUE;
        }
        return (2 | (b & 1)) << (b / 2 + 11);
    }
}
