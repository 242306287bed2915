package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FoundationTest {

    @Test
    void tokenizerSplitsNameValueItems() {
        Tokenizer t = new Tokenizer(" a = b ,, c=\"x,y\" ,d");
        t.setSeparator(',');
        t.setQuoting(true);
        Token tok = t.next();
        assertEquals("a", tok.name);
        assertEquals("b", tok.value);
        assertNull(t.next().name);
        tok = t.next();
        assertEquals("c", tok.name);
        assertEquals("x,y", tok.value);
        tok = t.next();
        assertEquals("d", tok.name);
        assertNull(tok.value);
        assertNull(t.next());
    }

    @Test
    void formattingAndSplittingAreLiteral() {
        assertEquals("it's 5 of {9}", Messages.format("it's {0} of {9}", 5));
        assertEquals("a|b", StringUtil.format("{0}|{1}", new String[] { "a", "b" }));
        assertArrayEquals(new String[] { "a", "b.c", "" }, StringUtil.split("a*b.c*", "*"));
        assertFalse(StringUtil.namesEqual(null, null));
        assertTrue(StringUtil.matches("Dir/Report.RSD", "dir/*.rs?"));
        assertEquals("\"a\\\"b\"", Settings.quoteJson("a\"b"));
        assertEquals(3, Utils.toInt("x", 3));
        assertTrue(Utils.toBoolean("TRUE", false));
    }

    @Test
    void errorsCarryCodeCategoryAndCause() {
        DriverException d = HanaErrors.create(327683, "Invalid sessionVariables {0}.", new Object[] { "a" });
        assertEquals(327683, d.getErrorCode());
        assertEquals("Invalid sessionVariables a.", d.getMessage());
        Exception cause = new Exception("disk full");
        ServiceException s = ErrorFactory.create(ErrorSource.CORE, "Unable to extract the files", cause);
        assertSame(cause, s.getCause());
        assertEquals("Unable to extract the files disk full", s.getMessage());
        StringBuilder log = new StringBuilder();
        new EventLogger(2, log).log(3, MessageCodes.SSL, "hidden");
        new EventLogger(2, log).log(1, MessageCodes.FUNCTION_FAILED, "{0}: {1}", "JSON_MAX", "bad");
        assertEquals("[Function] JSON_MAX: bad" + System.lineSeparator(), log.toString());
    }
}
