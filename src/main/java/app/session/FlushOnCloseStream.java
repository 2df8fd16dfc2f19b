/*
 * Output-stream wrapper whose close only flushes, so the code that owns the wrapped stream can
 * close it itself.
 */
package app.session;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FlushOnCloseStream extends FilterOutputStream {
    public FlushOnCloseStream(OutputStream outputStream) {
        super(outputStream);
    }

    // Only flushes; the wrapped stream stays open.
    @Override
    public final void close() throws IOException {
        out.flush();
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        // Forwards the whole range in one call instead of FilterOutputStream's default of writing
        // one byte at a time.
        out.write(bytes, offset, length);
    }
}
