/*
 * Holds a packet length, a confidential flag and a second flag. The one-argument constructor uses
 * length 0, and only confidential can be read back.
 */
package BelsaNex;

class PacketOptions
{
    private int length;
    private boolean confidential;
    private boolean other;

    public PacketOptions(boolean confidential)
    {
        this(0, confidential);
    }

    public PacketOptions(int packetSize, boolean confidential)
    {
        other = false;
        this.length = packetSize;
        this.confidential = confidential;
    }

    public void setLength(int packetSize)
    {
        this.length = packetSize;
    }

    public boolean isConfidential()
    {
        return confidential;
    }

    public void setConfidential(boolean value)
    {
        this.confidential = value;
    }

    public void setOther(boolean value)
    {
        this.other = value;
    }
}
