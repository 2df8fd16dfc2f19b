/*
 * Checked exception with a fixed message. The message field keeps only the reason, without the
 * prefix passed to super.
 */
package app.session;

public final class FileUploadSkippedException extends Exception {
    public final String message;

    public FileUploadSkippedException() {
        super("File upload skipped: Mobile data restricted to text files only");
        this.message = "Mobile data restricted to text files only";
    }
}
