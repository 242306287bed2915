package BelsaNex;

/** A key of a table, from the metadata (name kept from the obfuscated code). */
class jqb {
   final String name;
   final String[] columns;

   jqb(String name, String[] columns) {
      this.name = name;
      this.columns = columns;
   }
}
