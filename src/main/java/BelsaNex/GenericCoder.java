package BelsaNex;

import java.io.IOException;

import org.tukaani.xz.DeltaOptions;
import org.tukaani.xz.FilterOptions;
import org.tukaani.xz.FinishableOutputStream;
import org.tukaani.xz.FinishableWrapperOutputStream;
import org.tukaani.xz.X86Options;

/**
 * 7-Zip filters on org.tukaani.xz: Delta (method 03; one-byte property = distance - 1, default distance 1)
 * and BCJ (x86 branch converter, method 03030103), in either direction.
 */
class GenericCoder extends ColumnCoder
{
    private final boolean encode;

    public GenericCoder(boolean encode, CompressionParams prm)
    {
        super(prm);
        this.encode = encode;
    }

    @Override
    public void initialize() throws XmlException
    {
        try
        {
            FilterOptions filter;
            if (getParams().methodId == 3L)
            {
                byte[] props = getParams().properties;
                filter = new DeltaOptions(props != null && props.length == 1 ? (props[0] & 255) + 1 : 1);
            }
            else
            {
                filter = new X86Options();
            }
            if (encode)
            {
                FinishableOutputStream out = filter.getOutputStream(new FinishableWrapperOutputStream(getOutput(0)));
                getInput(0).transferTo(out);
                out.finish();
            }
            else
            {
                filter.getInputStream(getInput(0)).transferTo(getOutput(0));
            }
            getOutput(0).flush();
        }
        catch (IOException e)
        {
            throw new XmlException(e);
        }
    }
}
