package BelsaNex;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/** Opens an http(s) URL for reading; a status other than 2xx fails. */
class UrlStreamFactory {
    public InputStream open(String location, String mode, boolean create) throws IOException {
        if (!"r".equalsIgnoreCase(mode)) {
            throw new IOException("Unsupported URL mode '" + mode + "'.");
        }
        URLConnection connection = new URL(location).openConnection();
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection)connection;
            int status = http.getResponseCode();
            if (status < 200 || status > 299) {
                http.disconnect();
                throw new IOException("HTTP " + status + " " + http.getResponseMessage() + " for " + location);
            }
        }
        return connection.getInputStream();
    }
}
