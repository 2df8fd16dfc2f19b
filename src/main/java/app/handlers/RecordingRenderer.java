package app.handlers;

import java.io.File;

/** Where a recording renders its output: the session's folder. */
public final class RecordingRenderer {
    public final File outputDirectory;

    public RecordingRenderer(File outputDirectory) {
        this.outputDirectory = outputDirectory;
    }
}
