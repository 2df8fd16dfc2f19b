// Stand-in: the builder of the BrimeLio SDK's file queue (an outside SDK the first commit bundles,
// no registry here serves it) under the invented name app.push.registration.QueueFileBuilder.
// forceLegacy reads a file written by the SDK's older versions; kind names the builder.
package app.push.registration;

import java.io.File;
import java.io.IOException;

public final class QueueFileBuilder {

    public final int kind;
    public final File file;
    public boolean forceLegacy;

    public QueueFileBuilder(int kind, File file) {
        this.kind = kind;
        this.file = file;
    }

    public QueueFile build() throws IOException {
        return new QueueFile(file);
    }
}
