package BelsaNex;

/** A column descriptor of a result (name kept from the obfuscated code). */
class fpb {
   final int ordinal;
   final String catalog;
   final String schema;
   final String table;
   final String name;
   final String label;
   final int sqlType;
   final int length;

   fpb(int ordinal, String catalog, String schema, String table, String baseName, String name, String label, int sqlType,
      int precision, int length, int scale, int flags, boolean key, boolean autoIncrement, boolean readOnly, boolean nullable,
      boolean searchable, boolean caseSensitive, boolean hidden, String typeName, String defaultValue, String remarks) {
      this.ordinal = ordinal;
      this.catalog = catalog;
      this.schema = schema;
      this.table = table;
      this.name = name;
      this.label = label;
      this.sqlType = sqlType;
      this.length = length;
   }
}
