package BelsaNex;

class PacketWriter extends PacketBase
{
    HeaderSection header;
    BodySection body;
    TrailerSection trailer;
    
    public PacketWriter()
    {
        header = new HeaderSection();
        body = new BodySection();
        trailer = new TrailerSection();
        tag = 48;
    }
    
    public PacketWriter(ClientOptions options)
    {
        header = new HeaderSection();
        body = new BodySection();
        tag = 48;
        trailer = new TrailerSection(options);
    }
    
    @Override
    public void writeTo(PacketBuffer packetBuffer) throws XmlException
    {        
        PacketBuffer packet = new PacketBuffer();
        header.writeTo(packet);
        body.writeTo(packet);
        trailer.writeTo(packet);
                
        packet.wrap(tag);
        packetBuffer.write(packet.toByteArray());
    }
    
    @Override
    protected int parse(byte[] buffer, int index)
    {
        index = header.decode(buffer, index);
        if(!header.valid)
            return index;
        index = body.decode(buffer, index);
        if(!body.valid)
            return index;
        index = trailer.decode(buffer, index);
        if(!trailer.valid)
            return index;
        return parseEnd(buffer, index);
    }
}
