// Stand-in: DataSource of media3 (an AAR no registry here puts on a class path) under the invented
// package datasource: something media data is read from, closed when done.
package datasource;

import java.io.Closeable;
import java.io.IOException;

public interface DataSource extends Closeable {

    @Override
    void close() throws IOException;
}
