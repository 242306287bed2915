package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComponentWrappersTest {

    /** A listener of type type that records each call as "method:arg1,arg2". */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            StringBuilder sb = new StringBuilder(m.getName()).append(':');
            for (int i = 0; args != null && i < args.length; i++)
                sb.append(i == 0 ? "" : ",").append(args[i] instanceof byte[] ? new String((byte[]) args[i]) : args[i]);
            calls.add(sb.toString());
            return null;
        });
    }

    @Test
    void as4ClientRequestReadsASavedMultipartReceipt(@TempDir Path dir) throws Exception {
        Path saved = dir.resolve("receipt.txt");
        Files.writeString(saved, "HTTP/1.1 200 OK\r\nContent-Type: multipart/related; boundary=\"MB\"\r\nX-Id: 7\r\n\r\n"
            + "--MB\r\nContent-Type: application/soap+xml\r\n\r\n<S:Envelope/>\r\n--MB\r\nContent-ID: <p1>\r\n\r\npayload\r\n--MB--\r\n");
        List<String> calls = new ArrayList<>();
        AS4ClientRequest request = new AS4ClientRequest(recorder(ClientListener.class, calls), null);
        request.config("ResponseFile=" + saved);
        assertEquals(List.of("onHeadersStart:0", "onHeader:Content-Type,multipart/related; boundary=\"MB\"", "onHeader:X-Id,7",
            "onResponseStatus:HTTP/1.1,200", "onChildStart:0", "onListItem:Part,0,Content-Type,application/soap+xml",
            "onBodyChild:0,<S:Envelope/>", "onChildStart:1", "onListItem:Part,1,Content-ID,<p1>", "onBodyChild:1,payload"), calls);
        assertEquals(saved.toString(), request.config("ResponseFile"));

        assertEquals("True", request.config("IncludeHeaders"));
        request.config("IncludeHeaders=false");
        request.config("AuthScheme=2");
        request.config("User=alice");
        assertEquals("False", request.config("IncludeHeaders"));
        assertEquals("2", request.config("AuthScheme"));
        assertEquals("alice", request.config("User"));
        assertEquals(202, assertThrows(XmlException.class, () -> request.config("Proxy")).getCode());
        assertThrows(XmlException.class, () -> request.config("ResponseFile=" + dir.resolve("missing")));
    }

    @Test
    void s3ClientConfigOptionsFinishAndEvents() {
        List<String> calls = new ArrayList<>();
        S3ClientConfig s3 = new S3ClientConfig(recorder(TransferListener.class, calls), null);
        assertEquals("true", s3.config("OverwriteOnRename"));
        s3.config("OverwriteOnRename=false");
        assertEquals("false", s3.config("OverwriteOnRename"));
        assertEquals(202, assertThrows(XmlException.class, () -> s3.config("StorageClass=GLACIER")).getCode());
        assertEquals(String.valueOf(5 * 1024 * 1024), s3.config("PartSize"));

        Vector parts = s3.getPartList();
        parts.add("part-1");
        s3.getEtagList().add("etag-1");
        s3.onBytes(10, 4, new boolean[1]);
        s3.finish();
        assertTrue(parts.isEmpty() && s3.getEtagList().isEmpty());
        assertEquals("true", s3.config("OverwriteOnRename"));
        assertEquals("onBytes:10,4,", calls.get(0).substring(0, 13));
        assertEquals("onEvent:2,Finished,null,0,null,1,null", calls.get(1));
    }

    @Test
    void wrappersForwardTheirEnginesEventsAndSettings() {
        List<String> calls = new ArrayList<>();
        ProtocolClient client = new ProtocolClient(recorder(ProtocolClientListener.class, calls));
        client.sendCommand("NOOP");
        client.sendRequest(5, "ch", "/p", "xy");
        assertEquals(List.of("a:NOOP", "a:ch,5,/p", "a:5,0,2,xy"), calls);
        assertEquals("60", client.getValue("i"));
        assertEquals("1.0", client.getValue("p"));
        assertEquals(202, assertThrows(ComponentException.class, () -> client.getValue("Nope")).getCode());

        calls.clear();
        ClientSession session = new ClientSession(recorder(ClientSessionListener.class, calls));
        session.sendCommand("HELLO");
        session.sendRequest(3, "c", "/q", "");
        assertEquals(List.of("a:HELLO", "a:3,c,/q", "a:3,0,0,"), calls);
        assertEquals("60", session.getValue("i"));

        ClientSession2 session2 = new ClientSession2();
        assertEquals("2", session2.convert("Mode"));
        session2.convert("Mode=5");
        assertEquals("5", session2.convert("Mode"));
        assertThrows(ComponentException.class, () -> session2.convert("Unknown=1"));

        calls.clear();
        DecodingListener decoding = new DecodingListener(recorder(StatusListener.class, calls));
        assertEquals("a b&c", decoding.convert("a+b%26c"));
        assertEquals(List.of("onStatus:0,a+b%26c", "onContentType:5,text/plain,UTF-8"), calls);
    }

    @Test
    void errorLoggingStepLogsHandsOnAndContinues() throws Exception {
        StringBuilder log = new StringBuilder();
        List<String> handled = new ArrayList<>();
        WorkflowInstance instance = new WorkflowInstance("flow-1", new EventLogger(2, log));
        ErrorLoggingStep step = new ErrorLoggingStep(instance, new WorkflowSteps(), handled::add);
        assertTrue(step.process(new WorkflowEvent(WorkflowEvent.ERROR, "disk full")) instanceof ContinueResult);
        assertEquals("[flow-1] Error disk full", log.toString().trim());
        assertEquals(List.of("disk full"), handled);
    }
}
