package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HttpErrorBuilderTest {

    @Test
    void statusCodesMapToDriverCodes() {
        assertEquals(262147, HttpErrorBuilder.mapStatusCode(401, 0));
        assertEquals(262150, HttpErrorBuilder.mapStatusCode(404, 0));
        assertEquals(262148, HttpErrorBuilder.mapStatusCode(429, 0));
        assertEquals(262146, HttpErrorBuilder.mapStatusCode(403, 0));
        assertEquals(262149, HttpErrorBuilder.mapStatusCode(503, 0));
        assertEquals(-1, HttpErrorBuilder.mapStatusCode(200, -1));
        assertEquals("127.0.0.1:8443", HttpErrorBuilder.extractHost("https://127.0.0.1:8443/x"));
    }

    @Test
    void ignoredMessageThrowsCodedServiceException() {
        HttpErrorBuilder b = new HttpErrorBuilder(new Exception("Too many requests"), "http://127.0.0.1/api", 429)
            .setIgnoredMessages(new String[] { "Too many" });
        ServiceException e = assertThrows(ServiceException.class, b::throwIfError);
        assertEquals(262148, e.getCode());
        assertEquals(ErrorSource.HTTP, e.getCategory());
        assertEquals("Unable to connect to 127.0.0.1:80. Too many requests", e.getMessage());
        assertEquals("429", e.getErrorInfo().getTags().get("http.status_code"));
        assertEquals("http://127.0.0.1/api", e.getErrorInfo().getProperties().get("http.url"));
    }

    @Test
    void unknownHostAndTimeoutGiveTheirCodesWithMessageOnce() {
        NetworkException unknown = new NetworkException(201, "host not found");
        assertTrue(HttpErrorBuilder.isUnknownHost(unknown));
        ServiceException e = assertThrows(ServiceException.class,
            new HttpErrorBuilder(unknown, "http://127.0.0.1:9/", 0).setCheckErrors(true)::throwIfError);
        assertEquals(262145, e.getCode());
        assertEquals("Unable to connect to 127.0.0.1:9. host not found", e.getMessage());

        e = assertThrows(ServiceException.class, new HttpErrorBuilder(null, "http://127.0.0.1/", 0)
            .setMessage("Read timed out").setStatusText("Gateway").setCheckErrors(true)::throwIfError);
        assertEquals(262145, e.getCode());
        assertEquals("Read timed out, Status: Gateway", e.getMessage());

        e = assertThrows(ServiceException.class, new HttpErrorBuilder(new Exception("Timeout after 30s"), null, 0)
            .setCheckErrors(true)::throwIfError);
        assertEquals(262145, e.getCode());
        assertEquals("Timeout after 30s", e.getMessage());
        assertTrue(HttpErrorBuilder.isUnknownHostException(new Exception("System error: UnknownHostException: x")));
    }

    @Test
    void nothingToReportThrowsNothing() throws Exception {
        new HttpErrorBuilder(null, null, 0).setCheckErrors(true).throwIfError();
    }
}
