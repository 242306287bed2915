package BelsaNex;

/** Formatting of range bounds for a connection. */
class DateRangeContext {
   private final DateConverter converter = new DateConverter();

   public DateConverter getDateConverter() {
      return this.converter;
   }

   /** Writes a date-time as the text of a timestamp literal. */
   static final class DateConverter {
      /** "yyyy-MM-dd HH:mm:ss". */
      public String toTimestamp(DateTimeValue value) {
         return String.format("%04d-%02d-%02d %02d:%02d:%02d", value.getYear(), value.getMonth(), value.getDay(),
            value.getHour(), value.getMinute(), value.getSecond());
      }
   }
}
