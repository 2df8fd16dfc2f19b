// Stand-in: ExifInterface's ByteOrderedDataOutputStream (androidx.exifinterface, an AAR no registry
// here puts on a class path) under the invented package exif: a stream written in chunks.
package exif;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OrderedOutputStream extends FilterOutputStream {

    public OrderedOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }
}
