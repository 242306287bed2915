/*
 * An ASN.1 element with tag 48 made of header, body and trailer sections. encode writes the three
 * sections into a fresh DerWriter, wraps them with the tag, and appends the bytes to the caller's
 * buffer. decode parses the sections in the same order.
 */
package BelsaNex;

class PacketWriter extends Asn1Element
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
        // Only this constructor passes client options on to the trailer.
        trailer = new TrailerSection(options);
    }
    
    @Override
    public void encode(DerWriter packetBuffer) throws XmlException
    {        
        DerWriter packet = new DerWriter();
        header.encode(packet);
        body.encode(packet);
        trailer.encode(packet);
                
        packet.wrap(tag);
        packetBuffer.write(packet.toByteArray());
    }
    
    @Override
    protected int decode(byte[] buffer, int index)
    {
        // Parsing stops at the first invalid section and returns the index reached; endDecode runs
        // only when all three sections are valid.
        index = header.parse(buffer, index);
        if(!header.valid)
            return index;
        index = body.parse(buffer, index);
        if(!body.valid)
            return index;
        index = trailer.parse(buffer, index);
        if(!trailer.valid)
            return index;
        return endDecode(buffer, index);
    }
}
