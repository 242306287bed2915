package BelsaNex;

/** A table name [catalog.][schema path.]name of a DDL statement. */
final class TableName {
   final String catalog;
   final String[] schemaPath;
   final String name;

   TableName(String catalog, String[] schemaPath, String name) {
      this.catalog = catalog;
      this.schemaPath = schemaPath;
      this.name = name;
   }

   public static Builder copyOf(TableName t) {
      return new Builder(t);
   }

   /** Copies a TableName with some parts replaced. */
   static final class Builder {
      private String catalog;
      private String[] schemaPath;
      private final String name;

      Builder(TableName t) {
         this.catalog = t.catalog;
         this.schemaPath = t.schemaPath;
         this.name = t.name;
      }

      public Builder catalog(String catalog) {
         this.catalog = catalog;
         return this;
      }

      public Builder schemaPath(String[] schemaPath) {
         this.schemaPath = schemaPath;
         return this;
      }

      public TableName build() {
         return new TableName(this.catalog, this.schemaPath, this.name);
      }
   }
}
