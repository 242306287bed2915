package BelsaNex;

import java.io.IOException;

import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

/**
 * 7-Zip LZMA encoder (method 030101) on org.tukaani.xz: a raw LZMA stream with an end marker.
 * The coder properties (5 bytes: lc/lp/pb byte, little-endian dictionary size) choose the settings;
 * the properties actually used are written back to the coder's params.
 */
class EncodingCoderA extends ColumnCoder
{
    public EncodingCoderA()
    {
        super(196865L);
    }

    @Override
    public void initialize() throws XmlException
    {
        try
        {
            LZMA2Options options = options(getParams().properties);
            LZMAOutputStream out = new LZMAOutputStream(getOutput(0), options, true);
            getInput(0).transferTo(out);
            out.finish();
            getOutput(0).flush();
            getParams().properties = properties(out.getProps(), options.getDictSize());
        }
        catch (IOException e)
        {
            throw new XmlException(e);
        }
    }

    static LZMA2Options options(byte[] props) throws IOException
    {
        LZMA2Options options = new LZMA2Options();
        if (props != null && props.length >= 5)
        {
            int p = props[0] & 255;
            if (p >= 9 * 5 * 5)
            {
                throw new XmlException("Invalid LZMA properties");
            }
            options.setLcLp(p % 9, (p / 9) % 5);
            options.setPb(p / 45);
            options.setDictSize(Math.max(LZMA2Options.DICT_SIZE_MIN, dictSize(props)));
        }
        return options;
    }

    static int dictSize(byte[] props)
    {
        return (props[1] & 255) | (props[2] & 255) << 8 | (props[3] & 255) << 16 | (props[4] & 255) << 24;
    }

    private static byte[] properties(int props, int dictSize)
    {
        return new byte[] {(byte)props, (byte)dictSize, (byte)(dictSize >>> 8), (byte)(dictSize >>> 16), (byte)(dictSize >>> 24)};
    }
}
