package app.session;

import java.io.File;

/**
 * On success, deletes the file and then its parent directory if that is left empty. Both outcomes
 * remove filePath from FileCleaner.inFlightPaths.
 */
public final class FileCleanupCallback implements UploadCallback {
    public final File file;
    public final String filePath;

    public FileCleanupCallback(FileCleaner fileStore, File file, String filePath) {
        this.file = file;
        this.filePath = filePath;
    }

    @Override
    public final void onSuccess(UploadSuccess result) {
        File file = this.file;
        if (file.delete()) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                File[] listFiles = parentFile.listFiles();
                // listFiles returns null on an I/O error, so the directory is kept in that case.
                if (listFiles != null && listFiles.length == 0) {
                    parentFile.delete();
                }
            }
        }
        FileCleaner.inFlightPaths.remove(this.filePath);
    }

    @Override
    public final void onFailure(UploadFailure error) {
        FileCleaner.inFlightPaths.remove(this.filePath);
    }
}
