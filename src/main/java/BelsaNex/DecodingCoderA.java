package BelsaNex;

import java.io.IOException;

import org.tukaani.xz.LZMAInputStream;

/** 7-Zip LZMA decoder (method 030101) on org.tukaani.xz; the output's total length, when known, bounds the stream (end marker optional). */
class DecodingCoderA extends ColumnCoder
{
    public DecodingCoderA()
    {
        super(196865L);
    }

    @Override
    public void initialize() throws XmlException
    {
        try
        {
            byte[] props = getParams().properties;
            if (props == null || props.length < 5)
            {
                throw new XmlException("Invalid LZMA properties");
            }
            long size = getValue(0).getTotalLength();
            LZMAInputStream in = new LZMAInputStream(getInput(0), size > 0 ? size : -1L, props[0], EncodingCoderA.dictSize(props));
            if (size > 0)
            {
                // a known size ends the stream whether or not an end marker follows
                in.enableRelaxedEndCondition();
            }
            in.transferTo(getOutput(0));
            getOutput(0).flush();
        }
        catch (IOException e)
        {
            throw new XmlException(e);
        }
    }
}
