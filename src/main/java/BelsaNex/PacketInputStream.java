package BelsaNex;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/** Raw Deflate (RFC 1951, no zlib header: the 7-Zip Deflate method) reader. */
class PacketInputStream extends InflaterInputStream {
    public PacketInputStream(InputStream in) {
        super(in, new Inflater(true));
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            this.inf.end();
        }
    }
}
