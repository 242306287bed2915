package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** JSON_ESCAPE, JSON_EXTRACT, JSON_MAX and JSON_MIN. */
class JsonFunctionsTest {
  private static final String DOC = "{\"a\":{\"b\":[{\"c\":1},{\"c\":\"x\\\"y\"}]},\"n\":[3,9.5,-4],"
      + "\"r\":[{\"v\":[1,5]},{\"v\":[7,2]},{\"w\":0}]}";

  private static Object eval(String name, Object... args) throws Exception {
    return FunctionRegistry.get(name).evaluate(new EvalContext(), args);
  }

  @Test
  void jsonEscapeEscapesText() throws Exception {
    assertEquals("a\\\"b\\\\c\\n", eval("JSON_ESCAPE", "a\"b\\c\n"));
    assertNull(eval("JSON_ESCAPE", (Object) null));
    assertThrows(Exception.class, () -> eval("JSON_ESCAPE", 12));
  }

  @Test
  void jsonExtractFollowsThePath() throws Exception {
    assertEquals("1", eval("JSON_EXTRACT", DOC, "$.a.b[0].c"));
    assertEquals("x\"y", eval("JSON_EXTRACT", DOC, "a.b[1].c"));
    assertEquals("{\"c\":1}", eval("JSON_EXTRACT", DOC, "a.b[0]"));
    assertEquals("[3,9.5,-4]", eval("JSON_EXTRACT", new LobValue(DOC), "n"));
    assertNull(eval("JSON_EXTRACT", DOC, "a.missing"));
    assertNull(eval("JSON_EXTRACT", DOC, "n.x"));
    assertNull(eval("JSON_EXTRACT", "{\"a\": [1,}", "a"));
  }

  @Test
  void jsonMaxOverEveryIndexAndOverArguments() throws Exception {
    assertEquals(9.5, eval("JSON_MAX", JsonDocument.parse(DOC), "$.n[x]"));
    assertEquals(7.0, eval("JSON_MAX", JsonDocument.parse(DOC), "r[x].v[x]"));
    assertEquals(1.0, eval("JSON_MAX", JsonDocument.parse(DOC), "a.b[x].c"));
    assertEquals(11.0, eval("JSON_MAX", "3", "11"));
    assertEquals(0.0, eval("JSON_MAX", JsonDocument.parse(DOC)));
    Exception e = assertThrows(Exception.class, () -> eval("JSON_MAX", "3", "abc"));
    assertTrue(e.getMessage().contains("abc"));
  }

  @Test
  void jsonMinOverEveryIndexAndOverArguments() throws Exception {
    assertEquals(-4.0, eval("JSON_MIN", JsonDocument.parse(DOC), "n[*]"));
    assertEquals(0.0, eval("JSON_MIN", JsonDocument.parse(DOC), "r[x].w"));
    assertEquals(1.0, eval("JSON_MIN", JsonDocument.parse(DOC), "r[x].v[x]"));
    assertEquals(-2.5, eval("JSON_MIN", null, "-2.5"));
    assertEquals(0.0, eval("JSON_MIN", JsonDocument.parse(DOC)));
    assertThrows(Exception.class, () -> eval("JSON_MIN", "x1"));
  }
}
