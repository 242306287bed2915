package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextUtilitiesTest {

    @Test
    void delimitedListParseReplaceAndJoin() {
        Vector<Object> list = new Vector<Object>();
        DelimitedListParser.setListValues(list, "old@x.y", 2);
        DelimitedListParser.setListValues(list, "\"Alias, \\\"Q\\\"\" <a@b.c>, x@y; <z>", 1);
        assertEquals(4, list.size());
        ListItem first = (ListItem) list.get(1);
        assertEquals("Alias, \\\"Q\\\"", first.getAlias());
        assertEquals("a@b.c", first.getValue());
        assertEquals("a@b.c, x@y, z", DelimitedListParser.joinValues(list, 1));
        DelimitedListParser.setListValues(list, "n@m.o", 1);
        assertEquals("n@m.o", DelimitedListParser.joinValues(list, 1));
        assertEquals("old@x.y", DelimitedListParser.joinValues(list, 2));
    }

    @Test
    void pathTokenizerSplitsDotsAndBrackets() {
        PathTokenizer t = new PathTokenizer();
        t.setPath("a.b[0]['c d']..e");
        List<String> tokens = new ArrayList<String>();
        while (t.hasNext())
            tokens.add(t.next());
        assertEquals(Arrays.asList("a", "b", "[0]", "c d", "..", "e"), tokens);
        assertNull(t.next());
    }

    @Test
    void fileInfoParsesRowAgainstHeader() {
        FileInfo f = new FileInfo("filename; filetime filetime ;filesize");
        f.parseValues("report.csv 2024-05-01 12:30 4096");
        assertTrue(f.isValid());
        assertEquals("report.csv", f.getName());
        assertEquals("2024-05-01 12:30", f.getTime());
        assertEquals(4096, f.getSize());
        FileInfo shortRow = new FileInfo("filename filetime filesize");
        shortRow.parseValues("only-name");
        assertFalse(shortRow.isValid());
    }

    @Test
    void uriHelperHostPortPathAndBase() throws Exception {
        UriHelper u = new UriHelper("HTTPS://us%65r@Example.com/a/./b/../c?q=1#f");
        assertEquals("Example.com", u.getHost());
        assertEquals(443, u.getEffectivePort());
        assertTrue(u.isDefaultPort());
        assertEquals("/a/c", u.getPath());
        assertEquals("us%65r@Example.com", u.getRawAuthority());
        assertEquals("HTTPS://user@Example.com/a/c", u.toBaseUri());
        assertEquals(8080, new UriHelper("http://127.0.0.1:8080/x").getEffectivePort());
        assertEquals("", UriHelper.normalizeUri("http://bad host/"));
    }

    @Test
    void headerSetFindsHeaderAndAltValues() {
        HeaderSet h = new HeaderSet();
        h.addHeader("Content-Type", "text/plain");
        h.addAltHeader("x:Retry-After", "30");
        TextBuffer v = new TextBuffer();
        assertTrue(h.findHeaderValue("content-type", v));
        assertEquals("text/plain", v.getValue());
        assertFalse(h.findHeaderValue("Accept", v));
        assertTrue(h.findAltValue("X:RETRY-AFTER", v));
        assertEquals("30", v.getValue());
        v.clear();
        assertTrue(h.findAltByName("y:retry-after", v));
        assertEquals("30", v.getValue());
    }

    @Test
    void jsonWriterNestsEscapesAndSeparates() {
        JsonWriter w = new JsonWriter();
        w.beginObject().writeNameValue("na\"me", "a\\b\n").writeName("list").beginArray().writeString("x")
            .writeRaw("1").beginObject().writeNameValueOption("n", "true", false).endObject().endArray()
            .writeNameValue("empty", "").writeNameValue("nil", null).endObject();
        assertEquals("{\"na\\\"me\":\"a\\\\b\\n\",\"list\":[\"x\",1,{\"n\":true}],\"empty\":\"\",\"nil\":null}",
            w.toString());
        assertEquals("", w.reset().toString());
    }

    @Test
    void logMaskerMasksEachLocation() {
        LogMasker m = new LogMasker();
        m.addExcludedKeys(new ArrayList<String>(Arrays.asList("password", "token")));
        m.addReplacement("Bearer [A-Za-z0-9.]+", "Bearer ****");
        assertEquals("Host: h\r\nPassword: ****\r\nAuthorization: Bearer ****",
            m.mask("Host: h\r\nPassword: s3cret\r\nAuthorization: Bearer abc.def", "Header"));
        assertEquals("/p?user=u&password=****&x=1", m.mask("/p?user=u&password=s3cret&x=1", "parameter"));
        assertEquals("User=u;Password=****;Port=1", m.mask("User=u;Password=s3cret;Port=1", "KEY_VALUE"));
        assertEquals("{\"user\":\"u\",\"token\":\"****\"}", m.mask("{\"user\":\"u\",\"token\":\"t\\\"x\"}", "JSON"));
        assertEquals("<a><token>****</token></a>", m.mask("<a><token>t</token></a>", "text/xml"));
        assertEquals("k=****", m.maskWithKeys("k=v", "key_value", new String[] { "K" }));
        assertTrue(m.hasRule("JSON", "token"));
        assertTrue(m.hasRule("Text/XML", "password"));
        assertFalse(m.hasRule("JSON", "other"));
        assertEquals("", m.mask(null, "json"));
    }

    @Test
    void httpTestOptionsRoundTrip(@TempDir File dir) throws Exception {
        File f = new File(dir, "t.txt");
        Files.write(f.toPath(), "GET / HTTP/1.1\nHost: h\n".getBytes("utf-8"));
        String opts = "StatusCode,ResponseHeaders,IgnoreOrder,CaseInsensitive,TokenMask=abc,SkipHeaders=Date";
        HttpTestOptions o = HttpTestOptions.parse(f.getPath(), "title", opts);
        assertTrue(o.caseInsensitive);
        assertEquals("\n", o.lineSeparator);
        String printed = o.toString();
        assertEquals("StatusCode,ResponseHeaders,IgnoreOrder,CaseInsensitive,LineSeparator=\n,HttpTestFile=" + f.getPath()
            + ",SkipHeaders=Date,TokenMask=abc", printed);
        assertEquals(printed, HttpTestOptions.parse(f.getPath(), "title", printed).toString());
        HttpTestOptions none = HttpTestOptions.parse(new File(dir, "missing").getPath(), "t", "");
        assertTrue(none.checkRequestLines && none.checkResponseLines);
        assertEquals("\r\n", none.lineSeparator);
    }
}
