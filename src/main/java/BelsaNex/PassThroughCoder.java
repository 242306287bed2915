package BelsaNex;

import java.io.IOException;

/** 7-Zip Copy method (00): the output is the input. */
class PassThroughCoder extends ColumnCoder
{
    public PassThroughCoder()
    {
        super(0L);
    }

    @Override
    public void initialize() throws XmlException
    {
        try
        {
            getInput(0).transferTo(getOutput(0));
            getOutput(0).flush();
        }
        catch (IOException e)
        {
            throw new XmlException(e);
        }
    }
}
