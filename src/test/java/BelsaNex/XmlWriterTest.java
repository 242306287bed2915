package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlWriterTest {
    private static final String EXPECTED = "<env xmlns=\"urn:d\"><p:item p:id=\"1 &amp; 2\" xmlns:p=\"urn:p\">"
        + "a &lt;b&gt;<i>raw</i></p:item><inner q:k=\"v\" xmlns:q=\"urn:q\" /></env>";

    private static void writeDocument(XmlWriter writer) {
        writer.setNewLine("");
        writer.setIndent("");
        writer.startElement("env", "urn:d");
        writer.startElement("p:item", "urn:p");
        writer.writeAttribute("p:id", "urn:p", "1 & 2");
        writer.writeText("a <b>");
        writer.writeRaw("<i>raw</i>");
        writer.endElement();
        writer.startElement("inner", "urn:d");
        writer.writeAttribute("q:k", "urn:q", "v");
        writer.endDocument();
    }

    @Test
    void writesNamespacedDocumentToBufferAndFile(@TempDir Path dir) throws Exception {
        XmlWriter writer = new XmlWriter(null, null);
        writeDocument(writer);
        assertEquals(EXPECTED, new String(writer.getOutputBytes(), StandardCharsets.UTF_8));

        Path file = dir.resolve("doc.xml");
        XmlWriter toFile = new XmlWriter(null, null);
        toFile.config("QuoteChar='");
        assertEquals("'", toFile.config("QuoteChar"));
        assertEquals("utf-8", toFile.config("Encoding"));
        toFile.setFileName(file.toString());
        writeDocument(toFile);
        assertEquals(EXPECTED.replace('"', '\''), Files.readString(file));

        // the output is written on close; a device with no space left fails the document instead of truncating it
        XmlWriter full = new XmlWriter(null, null);
        full.setFileName("/dev/full");
        assertThrows(XmlException.class, () -> writeDocument(full));
    }

    @Test
    void refusesBadNamesStatesAndOptions() {
        XmlWriter writer = new XmlWriter(null, null);
        assertEquals(402, assertThrows(XmlException.class, () -> writer.startElement("1bad", "")).getCode());
        assertEquals(401, assertThrows(XmlException.class, () -> writer.writeText("no element")).getCode());
        writer.startElement("a", "");
        writer.writeText("x");
        assertEquals(401, assertThrows(XmlException.class, () -> writer.writeAttribute("b", "", "late")).getCode());
        assertEquals(202, assertThrows(XmlException.class, () -> writer.config("Indentation")).getCode());
        writer.config("CloseStream=false");
        assertEquals("false", writer.config("CloseStream"));
    }
}
