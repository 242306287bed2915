/*
 * Record whose children sit in fixed slots: slot 0 holds the common name as printable text, and
 * slots 6 and 7 hold first and last name as UTF-8 text. Setters clear a slot with null when the
 * text is empty.
 */
package BelsaNex;

class DistinguishedNameRecord extends DerRecord {
   public DistinguishedNameRecord() {
      this.setType(tagFor(115L));
      this.setTagClass(192);
   }

   public String getValue(boolean sec) {
      DerRecord val = this.getChild(0);
      // Returns "" when slot 0 is empty or tagged 64, hex text for tags 161 and 177, and otherwise
      // the child's text.
      return val != null && val.getTag() != 64
         ? (val.getTag() != 161 && val.getTag() != 177 ? val.getText(sec) : val.getHexText())
         : "";
   }

   public String getFirstName() {
      return this.textOf(this.getChild(6), "");
   }

   public String getLastName() {
      return this.textOf(this.getChild(7), "");
   }

   public void setCommonName(String commonName) {
      this.setChild(StringUtil.isEmpty(commonName) ? null : this.printable(commonName), 0);
   }

   public void setFirstName(String firstName) {
      this.setChild(StringUtil.isEmpty(firstName) ? null : this.utf8(firstName), 6);
   }

   public void setLastName(String lastName) {
      this.setChild(StringUtil.isEmpty(lastName) ? null : this.utf8(lastName), 7);
   }
}
