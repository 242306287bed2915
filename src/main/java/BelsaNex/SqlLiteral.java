package BelsaNex;

import java.math.BigDecimal;

/** A literal: string, number, NULL, TRUE/FALSE or a DATE/TIME/TIMESTAMP literal. Its text has no quotes. */
class SqlLiteral extends SqlExpression {
   private final ValueType type;
   private final String text;
   /** DATE, TIME or TIMESTAMP for a typed date literal, else null. */
   final String prefix;

   public SqlLiteral(ValueType type, String text) {
      this(type, text, null);
   }

   SqlLiteral(ValueType type, String text, String prefix) {
      this.type = type;
      this.text = text;
      this.prefix = prefix;
   }

   public static SqlLiteral trueLiteral() {
      return new SqlLiteral(ValueType.BOOLEAN, "TRUE");
   }

   public static SqlLiteral falseLiteral() {
      return new SqlLiteral(ValueType.BOOLEAN, "FALSE");
   }

   public static SqlLiteral nullLiteral() {
      return new SqlLiteral(ValueType.NULL, "NULL");
   }

   public String getText() {
      return this.text;
   }

   public ValueType getType() {
      return this.type;
   }

   @Override
   public TypedValue getValue() {
      Object value;
      switch (this.type) {
      case NULL: value = null; break;
      case BOOLEAN: value = Boolean.valueOf(this.text); break;
      case INTEGER: value = Integer.valueOf(this.text); break;
      case LONG: value = Long.valueOf(this.text); break;
      case DECIMAL: value = new BigDecimal(this.text); break;
      case DOUBLE: value = Double.valueOf(this.text); break;
      default: value = this.text;
      }
      return new TypedValue(this.type, value);
   }
}
