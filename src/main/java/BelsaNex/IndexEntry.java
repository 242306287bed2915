package BelsaNex;

import java.io.InputStream;

/** An input stream bound to a coder (an entry of its IndexedList). */
class IndexEntry extends InputBuffer {
    public IndexEntry(InputStream stream) {
        super(stream);
    }
}
