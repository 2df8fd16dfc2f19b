/*
 * Wraps an output stream and keeps a running total of the bytes passed to it. Both write overrides
 * forward to the wrapped stream first and add to the total only when that write returns, so a
 * throwing write is not counted.
 */
package app.session;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Counts the bytes written through it. */
public final class CountingOutputStream extends FilterOutputStream {
    public volatile long n = 0;

    public CountingOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public final void write(int b) throws IOException {
        out.write(b);
        n++;
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        n += len;
    }

}
