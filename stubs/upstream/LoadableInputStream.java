// Stand-in: DataSourceInputStream of media3 (an AAR no registry here puts on a class path) under
// the invented package upstream: the loaded data, read as a stream.
package upstream;

import java.io.FilterInputStream;
import java.io.InputStream;

public class LoadableInputStream extends FilterInputStream {

    public LoadableInputStream(InputStream in) {
        super(in);
    }
}
