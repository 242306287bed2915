package BelsaNex;

/**
 * Date parts understood by DATE_TRUNC2 and EXTRACT.
 */
public enum DatePart {
  NONE,
  MILLENNIUM,
  CENTURY,
  DECADE,
  YEAR,
  QUARTER,
  MONTH,
  WEEK,
  DAY,
  HOUR,
  MINUTE,
  SECOND
}
