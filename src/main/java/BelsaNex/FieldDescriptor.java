package BelsaNex;

/** A column descriptor of a result; nothing reads its parts yet. */
class FieldDescriptor {
   FieldDescriptor(int ordinal, String catalog, String schema, String table, String baseName, String name, String label, int sqlType,
      int precision, int length, int scale, int flags, boolean key, boolean autoIncrement, boolean readOnly, boolean nullable,
      boolean searchable, boolean caseSensitive, boolean hidden, String typeName, String defaultValue, String remarks) {
   }
}
