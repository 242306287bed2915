package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Types;
import org.junit.jupiter.api.Test;

/** GREATEST, MOD, SPACE, SPLIT, RAND, TEXT_DECODE and EXPR. */
class NumericTextFunctionsTest {
  private static Object eval(String name, Object... args) throws Exception {
    return FunctionRegistry.get(name).evaluate(new EvalContext(), args);
  }

  @Test
  void greatestOfNumbersStringsAndDates() throws Exception {
    assertEquals(7.5, eval("GREATEST", 3, 7.5, 2));
    assertEquals(new BigDecimal("10"), eval("GREATEST", 9L, new BigDecimal("10"), 2));
    assertEquals("pear", eval("GREATEST", "apple", "pear", "fig"));
    assertEquals("2024-05-01 00:00:00", eval("GREATEST", "2024-01-01", new DateTimeValue(2024, 5, 1)).toString());
    assertNull(eval("GREATEST", 3, null, 5));
    assertNull(eval("GREATEST", null, 5));
    assertThrows(Exception.class, () -> eval("GREATEST"));
  }

  @Test
  void modKeepsTheWidestType() throws Exception {
    assertEquals(2, eval("MOD", 17, 5));
    assertEquals(2L, eval("MOD", 17L, 5));
    assertEquals(2.5f, eval("MOD", 17.5f, 5));
    assertEquals(2.5, eval("MOD", 17.5, 5));
    assertEquals(new BigDecimal("2.5"), eval("MOD", new BigDecimal("17.5"), 5));
    assertNull(eval("MOD", null, 5));
    assertThrows(Exception.class, () -> eval("MOD", 17));
  }

  @Test
  void spaceAndSplit() throws Exception {
    assertEquals("   ", eval("SPACE", 3));
    assertEquals("", eval("SPACE", -2));
    assertEquals("b", eval("SPLIT", "a,b,c", ",", 2));
    assertEquals("c", eval("SPLIT", "a,b,c", ",", -1));
    assertEquals("a", eval("SPLIT", "a,b,c", ",", -3));
    assertNull(eval("SPLIT", "a,b,c", ",", 4));
    assertNull(eval("SPLIT", "a,b,c", "", 1));
  }

  @Test
  void randIsRepeatableWithASeed() throws Exception {
    double a = (Double) eval("RAND", 42);
    assertEquals(a, eval("RAND", 42L));
    assertTrue(a >= 0 && a < 1);
    assertTrue((Double) eval("RAND") < 1);
    java.util.Set<Object> values = new java.util.HashSet<>();
    for (int i = 0; i < 10; i++) values.add(eval("RAND"));
    assertEquals(10, values.size());
    assertFalse(FunctionRegistry.get("RAND").isDeterministic());
  }

  @Test
  void textDecodeNeedsBytes() throws Exception {
    assertEquals("h\u00e9llo", eval("TEXT_DECODE", "h\u00e9llo".getBytes(StandardCharsets.UTF_8), "UTF-8"));
    assertNull(eval("TEXT_DECODE", null, "UTF-8"));
    Exception e = assertThrows(Exception.class, () -> eval("TEXT_DECODE", "abc", "UTF-8"));
    assertTrue(e.getMessage().contains("binary"));
  }

  @Test
  void exprEvaluatesTextAndOperators() throws Exception {
    ExprFunction expr = new ExprFunction(true);
    EvalContext ctx = new EvalContext();
    assertEquals(7, expr.evaluate(ctx, new Object[] {"1 + 2 * 3"}));
    assertEquals("9x", expr.evaluate(ctx, new Object[] {"(1 + 2) * 3 || 'x'"}));
    assertEquals(new BigDecimal("3.5"), expr.evaluate(ctx, new Object[] {"7.0 / 2"}));
    assertEquals(5.5, expr.evaluate(ctx, new Object[] {"+", 2, 3.5}));
    assertEquals(2, expr.evaluate(ctx, new Object[] {"&", 6, "3"}));
    assertNull(expr.evaluate(ctx, new Object[] {"-", 2, null}));
    ctx.setResultConversion(new ResultConversion(Types.VARCHAR, null));
    assertEquals("-4", expr.evaluate(ctx, new Object[] {"-(1 + 3)"}));
  }

  @Test
  void exprReportsThePositionOfASyntaxError() throws Exception {
    ExprFunction expr = new ExprFunction(true);
    Exception e = assertThrows(Exception.class, () -> expr.evaluate(new EvalContext(), new Object[] {"1 + * 2"}));
    assertTrue(e.getMessage().contains("1 + * 2" + Utils.LINE_SEPARATOR + "    ^"), e.getMessage());
    assertThrows(Exception.class, () -> expr.evaluate(new EvalContext(), new Object[] {"^", 1, 2}));
    assertThrows(Exception.class, () -> expr.evaluate(new EvalContext(), new Object[] {"/", 1, 0}));
  }
}
