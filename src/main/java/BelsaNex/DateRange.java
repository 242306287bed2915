package BelsaNex;

/** A named relative period [start, end), optionally of N units (LAST_MONTH(), NEXT_N_YEARS(n), ...). */
abstract class DateRange {
   protected DateRangeContext context;
   /** N of the NEXT_N_* ranges; set by DateFunctions.resolveRange. */
   protected int count;

   protected DateRange(DateRangeContext context) {
      this.context = context;
   }

   public abstract String getName();

   /** The first instant of the range. */
   public abstract TypedValue getStart();

   /** The first instant after the range. */
   public abstract TypedValue getEnd();
}
