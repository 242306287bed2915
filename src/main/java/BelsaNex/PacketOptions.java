package BelsaNex;

class PacketOptions
{
    private int length;
    private boolean flag;
    private boolean other;

    public PacketOptions(boolean flag)
    {
        this(0, flag);
    }

    public PacketOptions(int packetSize, boolean flag)
    {
        other = false;
        this.length = packetSize;
        this.flag = flag;
    }

    public void setLength(int packetSize)
    {
        this.length = packetSize;
    }

    public boolean isFlag()
    {
        return flag;
    }

    public void setFlag(boolean value)
    {
        this.flag = value;
    }

    public void setOther(boolean value)
    {
        this.other = value;
    }
}
