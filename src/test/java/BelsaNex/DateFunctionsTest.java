package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

/** DATE, DAY, EXTRACT, DATE_TRUNC2, FDMONTH, FDQUARTER, LDWEEK, FROM_DAYS and GETUTCDATE. */
class DateFunctionsTest {
  private static Object eval(String name, Object... args) throws Exception {
    return FunctionRegistry.get(name).evaluate(new EvalContext(), args);
  }

  private static String text(String name, Object... args) throws Exception {
    return String.valueOf(eval(name, args));
  }

  @Test
  void dateKeepsTheDatePartAndIgnoresText() throws Exception {
    DateTimeValue d = (DateTimeValue) eval("DATE", "2024-05-17 13:45:10");
    assertEquals("2024-05-17", d.toString());
    assertEquals(1, d.getKind());
    assertNull(eval("DATE", "not a date"));
    assertNull(eval("DATE", "2023-02-29"));
  }

  @Test
  void dayOfMonthAndArgumentCount() throws Exception {
    assertEquals(17, eval("DAY", new DateTimeValue(2024, 5, 17)));
    assertEquals(17, eval("DAY", java.sql.Date.valueOf("2024-05-17")));
    assertNull(eval("DAY", "no date"));
    assertNull(eval("DAY", "2024-02-30"));
    assertEquals(29, eval("DAY", "2024-02-29"));
    assertThrows(Exception.class, () -> eval("DAY", "2024-05-17", "2024-05-18"));
  }

  @Test
  void extractEachPart() throws Exception {
    String ts = "2024-05-17 13:45:10";
    assertEquals(2024, eval("EXTRACT", "YEAR", ts));
    assertEquals(5, eval("EXTRACT", "month", ts));
    assertEquals(17, eval("EXTRACT", "day", ts));
    assertEquals(13, eval("EXTRACT", "hour", ts));
    assertEquals(45, eval("EXTRACT", "minute", ts));
    assertEquals(10, eval("EXTRACT", "second", ts));
    assertNull(eval("EXTRACT", "day", "nonsense"));
    Exception e = assertThrows(Exception.class, () -> eval("EXTRACT", "fortnight", ts));
    assertTrue(e.getMessage().contains("fortnight"));
    assertThrows(Exception.class, () -> eval("EXTRACT", "", ts));
  }

  @Test
  void dateTruncFromMillenniumToSecond() throws Exception {
    String ts = "2024-05-17 13:45:10";
    assertEquals("2000-01-01 00:00:00", text("DATE_TRUNC2", "millennium", ts));
    assertEquals("2000-01-01 00:00:00", text("DATE_TRUNC2", "century", ts));
    assertEquals("2020-01-01 00:00:00", text("DATE_TRUNC2", "decade", ts));
    assertEquals("2024-01-01 00:00:00", text("DATE_TRUNC2", "year", ts));
    assertEquals("2024-04-01 00:00:00", text("DATE_TRUNC2", "quarter", ts));
    assertEquals("2024-05-01 00:00:00", text("DATE_TRUNC2", "month", ts));
    assertEquals("2024-05-12 00:00:00", text("DATE_TRUNC2", "week", ts));
    assertEquals("2024-05-13 00:00:00", text("DATE_TRUNC2", "week", ts, "Monday"));
    assertEquals("2024-05-17 00:00:00", text("DATE_TRUNC2", "day", ts));
    assertEquals("2024-05-17 13:00:00", text("DATE_TRUNC2", "hour", ts));
    assertEquals("2024-05-17 13:45:00", text("DATE_TRUNC2", "minute", ts));
    assertEquals("2024-05-17 13:45:10", text("DATE_TRUNC2", "second", ts));
    assertNull(eval("DATE_TRUNC2", "day", "garbage"));
    assertThrows(Exception.class, () -> eval("DATE_TRUNC2", "eon", ts));
    assertThrows(Exception.class, () -> eval("DATE_TRUNC2", null, ts));
  }

  @Test
  void firstDayOfMonthLeavesTheArgumentAlone() throws Exception {
    DateTimeValue arg = new DateTimeValue(2024, 1, 31);
    assertEquals("2024-02-01 00:00:00", text("FDMONTH", arg, 1));
    assertEquals("2024-01-31 00:00:00", arg.toString());
    assertEquals("2024-05-01 00:00:00", text("FDMONTH", "2024-05-17"));
  }

  @Test
  void firstDayOfQuarterWithOffset() throws Exception {
    assertEquals("2024-04-01 00:00:00", text("FDQUARTER", "2024-05-17"));
    assertEquals("2024-01-01 00:00:00", text("FDQUARTER", "2024-05-17", -1));
    assertEquals("2025-01-01 00:00:00", text("FDQUARTER", "2024-12-31", 1));
  }

  @Test
  void lastDayOfWeekIsSaturday() throws Exception {
    assertEquals("2024-05-18 00:00:00", text("LDWEEK", "2024-05-17"));
    assertEquals("2024-05-25 00:00:00", text("LDWEEK", "2024-05-18", 1));
    assertEquals("2024-05-11 00:00:00", text("LDWEEK", "2024-05-12", -1));
  }

  @Test
  void fromDaysCountsFromTheGregorianCutover() throws Exception {
    assertEquals("2024-05-17", text("FROM_DAYS", 739388));
    assertEquals("1582-10-15", text("FROM_DAYS", "578101"));
    assertNull(eval("FROM_DAYS", (Object) null));
    assertThrows(Exception.class, () -> eval("FROM_DAYS", 578100));
  }

  @Test
  void getUtcDateConvertsToUtc() throws Exception {
    TimeZone saved = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    try {
      assertEquals("2024-05-17 01:00:00", text("GETUTCDATE", "2024-05-17 10:00:00"));
      DateTimeValue now = (DateTimeValue) eval("GETUTCDATE");
      Duration off = Duration.between(now.toLocalDateTime(), LocalDateTime.now(ZoneOffset.UTC));
      assertTrue(Math.abs(off.getSeconds()) < 60, "GETUTCDATE() is " + now);
      assertNull(eval("GETUTCDATE", "tomorrow-ish"));
    } finally {
      TimeZone.setDefault(saved);
    }
  }
}
