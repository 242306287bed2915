/*
 * Base for coders that read from a list of input index entries and write to a list of output value
 * entries, both sized from a CompressionParams. Constructors take the params directly or look them
 * up by method id, and setParams sizes both lists. The static create factory picks a concrete
 * subclass from the method id and the encode flag and names it from codecName, and validate checks
 * that each output has been fully processed.
 */
package BelsaNex;

abstract class ColumnCoder
{
    /**
     * Input side: getIndex and getInput both read this list, so each IndexEntry also serves as the
     * coder's InputBuffer.
     */
    protected IndexedList indexes = new IndexedList();
    /**
     * Output side: getValue and getOutput both read this list, so each ValueEntry also serves as
     * an OutputBuffer.
     */
    protected ValueList values = new ValueList();
    private CompressionParams params;
    protected String name;

    protected ColumnCoder(CompressionParams prm) 
    {
        setParams(prm);
    }

    protected ColumnCoder(long id) 
    {
        CompressionParams prm = CompressionParams.createWithMethodId(id);
        
        if (prm == null) 
        {
            // Raised when createWithMethodId returns null, so no coder is built without params.
            throw new XmlException("Not supported coder id:" + id);
        }
        
        setParams(prm);
    }

    public void setParams(CompressionParams params)
    {
        this.params = params;
        // Outputs follow outStreamCount and inputs follow inStreamCount; both constructors call
        // this before returning.
        values.configure(params.outStreamCount);
        indexes.configure(params.inStreamCount);
    }

    public CompressionParams getParams() 
    {
        return params;
    }

    public void setIndex(int i, IndexEntry e) 
    {
        indexes.setItem(i, e);
    }

    public void setValue(int i, ValueEntry e)
    {
        values.set(i, e);
    }

    public ValueEntry getValue(int i) 
    {
        return values.get(i);
    }

    public IndexEntry getIndex(int i) 
    {
        return indexes.getItem(i);
    }

    public InputBuffer getInput(int i)
    {
        return indexes.getItem(i);
    }

    public OutputBuffer getOutput(int i)
    {
        return values.get(i);
    }

    public abstract void initialize() throws XmlException;

    public void validate() 
    {
        for (int i = 0; i < values.size(); i++) 
        {
            ValueEntry ve = values.get(i);
            long totalLength = ve.getTotalLength();
            
            // An entry with no positive total length is skipped, as is one whose processed length
            // has reached the total; e.g. total 100 with 60 processed throws, while 100 processed
            // passes.
            if (totalLength <= 0 || ve.getProcessedLength() >= totalLength) 
            {
                continue;
            }
            
            throw new XmlException("Code error");
        }
    }

    public void setData(byte[] data) 
    {
    }

    public boolean supportsSeek() 
    {
        return false;
    }

    public void setName(String n) 
    {
        this.name = n;
    }

    public int getValueCount() 
    {
        if (values != null) 
        {
            return values.size();
        }
        
        // The value 1 comes back only if a subclass has set values to null, since the field starts
        // with a list.
        return 1;
    }

    public static ColumnCoder create(CompressionParams prm, boolean encode) 
    {
        ColumnCoder result = null;
        
        // Each branch compares prm.methodId with a fixed constant; the id 197633 reaches no
        // assignment and leaves result null.
        if (196865L == prm.methodId) 
        {
            if (encode)
            {
                result = new EncodingCoderA();
            }
            else
            {
                result = new DecodingCoderA();
            }
        } 
        else
        {
            if (33L == prm.methodId) 
            {
                if (encode)
                {
                    result = new EncodingCoderB();
                }
                else
                {
                    result = new DecodingCoderB();
                }
            } 
            else
            {
                if (197633L != prm.methodId) 
                {
                    if ((50528515L == prm.methodId) || (3L == prm.methodId)) 
                    {
                        result = new GenericCoder(encode, prm);
                    } 
                    else if (262658L == prm.methodId) 
                    {
                        result = new StreamCopyTask2(encode);
                    } 
                    else if (0L == prm.methodId) 
                    {
                        result = new PassThroughCoder();
                    } 
                    else if (262408L == prm.methodId) 
                    {
                        result = new StreamCopyTask(encode);
                    } 
                    else 
                    {
                        if (116459265L != prm.methodId) 
                        {
                            // Any id not listed returns null at once, skipping setName.
                            return null;
                        }
                        
                        result = new ModeCoder(encode);
                    }
                }
            }
        }

        // result is null here only for the id 197633, so only a coder that was built gets its
        // name.
        if (result != null) 
        {
            result.setName(prm.codecName);
        }
        
        return result;
    }
}
