package BelsaNex;

/**
 * A representation of the Abstract Syntax Notation One (ASN.1) structure for value sequence.
 */
class Asn1Sequence extends Asn1Element
{
  Asn1Integer intField;
  Asn1Integer tag128Field;
  Asn1Integer tag129Field;
  
  /**
   * Initializes a new instance of the Asn1Sequence class.
   */
  public Asn1Sequence()
  {
      intField = new Asn1Integer();
      tag = 0x30;
  }

  /**
   * Encodes the specified object value sequence.
   * 
   * @param writer The string buffer which stores the encoded object value sequence.
   */
  @Override
  public void encode(DerWriter writer) throws XmlException {
      // Children go into their own buffer first, so the whole content is complete before wrap puts
      // the sequence tag 0x30 around it.
      DerWriter tagBuffer = new DerWriter();
      intField.encode(tagBuffer);
      if (tag128Field != null)
      {
          // The optional integers are written with context-specific tags 0x80 and 0x81 in place of
          // the universal INTEGER tag 0x02.
          tag128Field.setTag(0x80);
          tag128Field.encode(tagBuffer);
      }
      if (tag129Field != null)
      {
          tag129Field.setTag(0x81);
          tag129Field.encode(tagBuffer);
      }
      tagBuffer.wrap(this.tag);
      writer.write(tagBuffer.toByteArray());
  }

  /**
   * Decodes the object value sequence.
   * 
   * @param buffer The buffer that stores the encoded object value sequence.
   * @param offset The offset in the array.
   * @return An integer that indicates the offset in the array after this operation.
   */
  @Override
  protected int decode(byte[] buffer, int offset)
  {
      // Each field is read only when the next tag matches, so any may be absent, but they must
      // come in the order 0x02, 0x80, 0x81.
      if (hasData(buffer, offset))
      {
          if (peekTag(buffer, offset) == 0x02)
          {
              offset = intField.parse(buffer, offset);
          }
      }
      if (hasData(buffer, offset))
      {
          if (peekTag(buffer, offset) == 0x80)
          {
              tag128Field = new Asn1Integer();
              tag128Field.setTag(0x80);
              offset = tag128Field.parse(buffer, offset);
          }
      }
      if (hasData(buffer, offset))
      {
          if (peekTag(buffer, offset) == 0x81)
          {
              tag129Field = new Asn1Integer();
              tag129Field.setTag(0x81);
              offset = tag129Field.parse(buffer, offset);
          }
      }
      return endDecode(buffer, offset);
  }
}
