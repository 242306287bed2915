package BelsaNex;

import java.io.InputStream;

/** A component that reads its input from a stream. */
interface StreamComponent {
    void setInput(InputStream input);
}
