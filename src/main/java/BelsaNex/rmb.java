package BelsaNex;

/** A parameter of a procedure, from the metadata (name kept from the obfuscated code). */
class rmb {
   final String name;
   final int sqlType;

   rmb(String name, int sqlType) {
      this.name = name;
      this.sqlType = sqlType;
   }
}
