package BelsaNex;

/** A row of the HANA type table: HANA type name and id, JDBC type name and id (code), length and scale flags. */
class TypeInfo {
   public final String name;
   public final int typeId;
   public final String sqlName;
   public final int code;
   public final boolean hasLength;
   public final boolean hasScale;

   public TypeInfo(String name, Integer typeId, String sqlName, Integer sqlId, boolean hasLength, boolean hasScale) {
      this.name = name;
      this.typeId = typeId;
      this.sqlName = sqlName;
      this.code = sqlId;
      this.hasLength = hasLength;
      this.hasScale = hasScale;
   }
}
