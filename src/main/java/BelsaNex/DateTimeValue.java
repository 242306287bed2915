package BelsaNex;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;

/**
 * A mutable date-time value in the manner of .NET DateTime: ticks of 100 ns since
 * 0001-01-01, days of the week from Sunday = 0, and a kind telling whether it
 * stands for a timestamp (0), a date (1) or a time (2).
 */
public class DateTimeValue implements Comparable<DateTimeValue> {
  public static final int KIND_DATE = 1;
  public static final int KIND_TIME = 2;

  /** Seconds from 0001-01-01 to 1970-01-01. */
  private static final long EPOCH_SECONDS = 62135596800L;

  private static final DateTimeFormatter PARSER = new DateTimeFormatterBuilder()
      .parseCaseInsensitive()
      .appendPattern("[uuuu-MM-dd][uuuu/MM/dd]")
      .optionalStart().appendLiteral('T').optionalEnd()
      .optionalStart().appendLiteral(' ').optionalEnd()
      .optionalStart().appendPattern("HH:mm[:ss]")
      .optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 1, 9, true).optionalEnd()
      .optionalEnd()
      .optionalStart().appendOffsetId().optionalEnd()
      .toFormatter().withResolverStyle(java.time.format.ResolverStyle.STRICT);

  private LocalDateTime value;
  private int kind;
  private boolean utc;

  /** The current local date and time. */
  public DateTimeValue() {
    this(LocalDateTime.now());
  }

  public DateTimeValue(int year, int month, int day) {
    this(LocalDateTime.of(year, month, day, 0, 0));
  }

  public DateTimeValue(int year, int month, int day, int hour, int minute, int second) {
    this(LocalDateTime.of(year, month, day, hour, minute, second));
  }

  /** The local date and time of a java.util.Date (java.sql.Timestamp nanos are kept). */
  public DateTimeValue(java.util.Date date) {
    this(LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault()));
    if (date instanceof java.sql.Date) kind = KIND_DATE;
    else if (date instanceof java.sql.Time) kind = KIND_TIME;
    else if (date instanceof java.sql.Timestamp) value = value.withNano(((java.sql.Timestamp) date).getNanos());
  }

  public DateTimeValue(LocalDateTime value) {
    this.value = value;
  }

  /** A copy of another value. */
  public DateTimeValue(DateTimeValue other) {
    this.value = other.value;
    this.kind = other.kind;
    this.utc = other.utc;
  }

  public static DateTimeValue now() {
    return new DateTimeValue();
  }

  /** Today at 00:00, kind date. */
  public static DateTimeValue today() {
    DateTimeValue d = new DateTimeValue(LocalDate.now().atStartOfDay());
    d.kind = KIND_DATE;
    return d;
  }

  /**
   * Parses "yyyy-MM-dd", "yyyy-MM-dd HH:mm[:ss[.f]]" (also with 'T' and an offset,
   * which gives a UTC value) or "HH:mm[:ss[.f]]".
   */
  public static DateTimeValue parse(String text) throws Exception {
    if (text == null) throw new IllegalArgumentException("No date-time text.");
    String s = text.trim();
    try {
      if (s.length() <= 18 && s.indexOf(':') > 0 && s.indexOf('-') < 0 && s.indexOf('/') < 0) {
        DateTimeValue t = new DateTimeValue(LocalTime.parse(s).atDate(LocalDate.of(1, 1, 1)));
        t.kind = KIND_TIME;
        return t;
      }
      java.time.temporal.TemporalAccessor p = PARSER.parse(s);
      LocalDate date = LocalDate.from(p);
      if (!p.isSupported(ChronoField.HOUR_OF_DAY)) {
        DateTimeValue d = new DateTimeValue(date.atStartOfDay());
        d.kind = KIND_DATE;
        return d;
      }
      LocalDateTime dt = date.atTime(LocalTime.from(p));
      if (p.isSupported(ChronoField.OFFSET_SECONDS)) {
        DateTimeValue d = new DateTimeValue(OffsetDateTime.of(dt, ZoneOffset.ofTotalSeconds(p.get(ChronoField.OFFSET_SECONDS)))
            .withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime());
        d.utc = true;
        return d;
      }
      return new DateTimeValue(dt);
    } catch (DateTimeParseException e) {
      throw new IllegalArgumentException("Invalid date-time value: " + text, e);
    }
  }

  public int getYear() {
    return value.getYear();
  }

  /** 1 = January. */
  public int getMonth() {
    return value.getMonthValue();
  }

  public int getDay() {
    return value.getDayOfMonth();
  }

  public int getHour() {
    return value.getHour();
  }

  public int getMinute() {
    return value.getMinute();
  }

  public int getSecond() {
    return value.getSecond();
  }

  public int getNanos() {
    return value.getNano();
  }

  /** 0 = Sunday ... 6 = Saturday. */
  public int getDayOfWeek() {
    DayOfWeek d = value.getDayOfWeek();
    return d.getValue() % 7;
  }

  /** 100-ns ticks since 0001-01-01 00:00. */
  public long getTicks() {
    return (value.toEpochSecond(ZoneOffset.UTC) + EPOCH_SECONDS) * 10000000L + value.getNano() / 100;
  }

  public int getKind() {
    return kind;
  }

  /** 0 = timestamp, 1 = date, 2 = time. */
  public void setKind(int kind) {
    this.kind = kind;
  }

  public LocalDateTime toLocalDateTime() {
    return value;
  }

  /** The instant of this value (a local value is read in the default time zone). */
  public java.util.Date toDate() {
    Instant i = utc ? value.toInstant(ZoneOffset.UTC) : value.atZone(ZoneId.systemDefault()).toInstant();
    return java.util.Date.from(i);
  }

  /** The same instant in UTC; a value already in UTC is returned as a copy. */
  public DateTimeValue toUtc() {
    DateTimeValue d = new DateTimeValue(this);
    if (!utc) {
      d.value = value.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
      d.utc = true;
    }
    return d;
  }

  public void addDays(int days) {
    value = value.plusDays(days);
  }

  /** Adds months; the day is clamped to the length of the new month. */
  public void addMonths(int months) {
    value = value.plusMonths(months);
  }

  public void addYears(int years) {
    value = value.plusYears(years);
  }

  @Override
  public int compareTo(DateTimeValue o) {
    return value.compareTo(o.value);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DateTimeValue && ((DateTimeValue) o).value.equals(value) && ((DateTimeValue) o).kind == kind;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  /** "yyyy-MM-dd", "HH:mm:ss" or "yyyy-MM-dd HH:mm:ss[.fffffffff]", by kind. */
  @Override
  public String toString() {
    String date = String.format("%04d-%02d-%02d", getYear(), getMonth(), getDay());
    String time = String.format("%02d:%02d:%02d", getHour(), getMinute(), getSecond());
    if (getNanos() != 0) time += "." + String.format("%09d", getNanos()).replaceAll("0+$", "");
    if (kind == KIND_DATE) return date;
    if (kind == KIND_TIME) return time;
    return date + " " + time;
  }
}
