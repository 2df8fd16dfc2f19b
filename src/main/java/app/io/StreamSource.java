package app.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Something whose contents can be read, each call giving a fresh stream that the caller closes.
 */
public interface StreamSource {

    InputStream openStream() throws IOException;
}
