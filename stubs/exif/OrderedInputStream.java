// Stand-in: ExifInterface's ByteOrderedDataInputStream (androidx.exifinterface, an AAR no registry
// here puts on a class path) under the invented package exif: a stream read in chunks.
package exif;

import java.io.FilterInputStream;
import java.io.InputStream;

public class OrderedInputStream extends FilterInputStream {

    public OrderedInputStream(InputStream in) {
        super(in);
    }
}
