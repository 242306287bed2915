/*
 * DER element made of a version part, a serial part and a tagged name part. Encoding writes the
 * three parts in that order into a separate writer, wraps that content under the element's tag and
 * copies the result out. Decoding parses the same parts in the same order and stops at the first
 * one marked invalid.
 */
package BelsaNex;

class DerSequence extends Asn1Element {
   DerVersion versionPart = new DerVersion();
   DerSerial serialPart = new DerSerial();
   DerTagged namePart;

   public DerSequence() {
      this.tag = 48;
      this.namePart = new DerTagged();
      this.namePart.setTag(128);
   }

   public DerSequence(Asn1Element inner) {
      this.tag = 48;
      // The wrapping constructor tags the name part 160; the empty constructor tags it 128.
      this.namePart = new DerTagged(inner);
      this.namePart.setTag(160);
   }

   @Override
   public void encode(DerWriter os) throws XmlException {
      // The content is written in full to its own writer first, so that wrap can place the tag
      // around all of it.
      DerWriter inner = new DerWriter();
      this.versionPart.encode(inner);
      this.serialPart.encode(inner);
      this.namePart.encode(inner);
      inner.wrap(this.tag);
      os.write(inner.toByteArray());
   }

   @Override
   protected int decode(byte[] buffer, int pos) {
      pos = this.versionPart.parse(buffer, pos);
      if (!this.versionPart.valid) {
         // Returns the position reached, so the caller sees where parsing stopped; endDecode runs
         // only after all three parts are valid.
         return pos;
      } else {
         pos = this.serialPart.parse(buffer, pos);
         if (!this.serialPart.valid) {
            return pos;
         } else {
            pos = this.namePart.parse(buffer, pos);
            if (!this.namePart.valid) {
               return pos;
            } else {
               pos = this.endDecode(buffer, pos);
               return pos;
            }
         }
      }
   }
}
