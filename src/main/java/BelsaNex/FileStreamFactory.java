package BelsaNex;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens a local file for reading (mode "r"). */
class FileStreamFactory {
    /** owner is not kept: a local file needs no context. */
    public FileStreamFactory(Object owner) {
    }

    public InputStream open(String location, String mode, boolean create) throws IOException {
        if (!"r".equalsIgnoreCase(mode)) {
            throw new IOException("Unsupported file mode '" + mode + "'.");
        }
        return new FileInputStream(location);
    }
}
