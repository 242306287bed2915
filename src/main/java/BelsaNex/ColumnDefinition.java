package BelsaNex;

/** A column definition of a DDL statement: name type[(length[, scale])] [DEFAULT v] [NOT NULL] [PRIMARY KEY] [UNIQUE]. */
class ColumnDefinition {
   public String name;
   public String typeName;
   public String length;
   public String scale;
   public String defaultValue;
   public boolean primaryKey;
   public boolean nullable = true;
   public boolean unique;
}
