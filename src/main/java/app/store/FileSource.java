package app.store;

import java.io.File;

import platform.FileSystem;

/**
 * A store's file, read and written through the given file system.
 */
public final class FileSource {
    public final FileSystem fileSystem;
    public final File file;

    public FileSource(FileSystem fileSystem, File file) {
        this.fileSystem = fileSystem;
        this.file = file;
    }
}
