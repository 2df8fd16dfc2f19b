/*
 * Builds a one-line log message about a single file, picking a fixed text by an integer kind, and
 * also lets the same object open that file for reading. The constructor fixes both fields. build()
 * switches on kind, and most kinds append the path through FileNames.appendPath. Kinds 0 to 15
 * each have their own text, and any other value, negative ones included, gets the temp-journal
 * deletion text.
 */
package app.logging;

import app.io.StreamSource;
import files.FileNames;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Log message about a single file, chosen by {@code kind}, that also serves as a source of the
 * file's contents.
 */
public final class DeviceQuirk implements LogMessage, StreamSource {

    /**
     * Selects the text in build(). A value outside 0 to 15 does not fail; it falls through to the
     * default text.
     */
    public final int kind;
    public final File file;

    /**
     * Argument order is file, then kind. It is the reverse of the field declarations, so callers
     * must not swap them.
     */
    public DeviceQuirk(File file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        // Each call opens a new stream that the caller must close. It throws FileNotFoundException
        // if the file is missing or cannot be opened.
        return new FileInputStream(file);
    }

    @Override
    public String build() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("Video encoding complete: ");
                return FileNames.appendPath(file, sb);
            case 1:
                // Only the bare file name is logged here, without its directory.
                return "[VIDEO-RECOVERY] Encrypted file missing after encrypting " + file.getName();
            case 2:
                StringBuilder sb2 = new StringBuilder("Failed to read backend session ID from disk for folder: ");
                return FileNames.appendPath(file, sb2);
            case 3:
                // The length is read when build() runs, not when the message is constructed.
                // File.length() returns 0 for a file that does not exist.
                return "Data file written successfully. Size: " + file.length() + " bytes";
            case 4:
                return "Data file seems suspiciously small: " + file.length() + " bytes";
            case 5:
                StringBuilder sb3 = new StringBuilder("Skipping manifest save - session folder no longer exists: ");
                return FileNames.appendPath(file, sb3);
            case 6:
                StringBuilder sb4 = new StringBuilder("Preserving session debug log file, cleaned other artifacts: ");
                return FileNames.appendPath(file, sb4);
            case 7:
                StringBuilder sb5 = new StringBuilder("Deleted session folder: ");
                return FileNames.appendPath(file, sb5);
            case 8:
                // getPath() keeps the path as it was given, so it may be relative. Kind 9 logs the
                // absolute path instead.
                return "Deleted file: " + file.getPath();
            case 9:
                return "[SESSION-DATA] Failed to delete temp data artifact: " + file.getAbsolutePath();
            case 10:
                StringBuilder sb6 = new StringBuilder("[SESSION-RECOVERY] Ignoring journaled video outside session folder: ");
                return FileNames.appendPath(file, sb6);
            case 11:
                StringBuilder sb7 = new StringBuilder("[SESSION-RECOVERY] Failed to delete journal: ");
                return FileNames.appendPath(file, sb7);
            case 12:
                StringBuilder sb8 = new StringBuilder("[SESSION-RECOVERY] Failed to delete journal backup: ");
                return FileNames.appendPath(file, sb8);
            case 13:
                StringBuilder sb9 = new StringBuilder("[SESSION-RECOVERY] Failed to create journal parent: ");
                return FileNames.appendPath(file, sb9);
            case 14:
                StringBuilder sb10 = new StringBuilder("[SESSION-RECOVERY] Failed to delete previous backup: ");
                return FileNames.appendPath(file, sb10);
            case 15:
                // This gives the same text as kind 12, so the log line alone cannot tell these two
                // kinds apart.
                StringBuilder sb11 = new StringBuilder("[SESSION-RECOVERY] Failed to delete journal backup: ");
                return FileNames.appendPath(file, sb11);
            default:
                StringBuilder sb12 = new StringBuilder("[SESSION-RECOVERY] Failed to delete temp journal: ");
                return FileNames.appendPath(file, sb12);
        }
    }
}
