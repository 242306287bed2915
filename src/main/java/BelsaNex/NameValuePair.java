/*
 * Name, then byte value, read in that order inside a reader section opened with the given version.
 */
package BelsaNex;

class NameValuePair {
   public String name = "";
   public byte[] value = Constants.EMPTY_BYTES;

   public void readFrom(RecordReader reader, int version) {
      reader.openSection(version);
      this.name = reader.readString();
      this.value = reader.readBytes();
      reader.closeSection();
   }
}
