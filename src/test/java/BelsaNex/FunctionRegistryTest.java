package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The function registry and ProcedureClassRegistry. */
class FunctionRegistryTest {
  @Test
  void everyFunctionByNameAndExprOnlyWhenEnabled() throws Exception {
    String[] names = {"DATE", "DATE_TRUNC2", "DAY", "EXTRACT", "FDMONTH", "FDQUARTER", "FROM_DAYS", "GETDATE", "GETUTCDATE",
        "GREATEST", "JSON_ESCAPE", "JSON_EXTRACT", "JSON_MAX", "JSON_MIN", "LDWEEK", "MOD", "RAND", "_ROW_NUMBER_", "SPACE",
        "SPLIT", "TEXT_DECODE"};
    for (String n : names) assertEquals(n, FunctionRegistry.get(n.toLowerCase()).getName());
    assertNull(FunctionRegistry.get("EXPR"));
    assertNull(FunctionRegistry.get("NO_SUCH"));
    assertThrows(Exception.class, () -> FunctionRegistry.evaluate("EXPR", null, "1 + 1"));
    assertFalse(FunctionRegistry.get("_ROW_NUMBER_").isDeterministic());
    assertEquals(2, FunctionRegistry.evaluate("MOD", null, 17, 5));
    try {
      FunctionRegistry.register(new ExprFunction(true));
      assertEquals(2, FunctionRegistry.evaluate("expr", null, "1 + 1"));
    } finally {
      FunctionRegistry.register(new ExprFunction());
    }
    assertNull(FunctionRegistry.get("EXPR"));
  }

  @Test
  void procedureClassesResolveWithAndWithoutPrefix() throws Exception {
    ClassResolver r = ProcedureClassRegistry.getInstance();
    assertEquals(ListIndexesProcedure.class, r.findClass("COREOPS.LISTINDEXES"));
    assertEquals(InstallLicenseProcedure.class, r.findClass("RSSBUS.COREOPS.INSTALLLICENSE"));
    assertEquals(String.class, r.findClass("java.lang.String"));
    assertNull(r.findClass("COREOPS.NOSUCHPROCEDURE"));
  }
}
