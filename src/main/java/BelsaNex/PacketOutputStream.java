package BelsaNex;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/** Raw Deflate (RFC 1951, no zlib header: the 7-Zip Deflate method) writer. */
class PacketOutputStream extends DeflaterOutputStream {
    public PacketOutputStream(OutputStream out) {
        super(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true));
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            this.def.end();
        }
    }
}
