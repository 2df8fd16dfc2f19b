package app.process;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The current process's name where the platform has no call for it (below API 28): the first
 * NUL-terminated entry of /proc/self/cmdline. Null when it can't be read or is empty.
 */
public final class ProcessNameResolver {

    private ProcessNameResolver() {
    }

    public static String resolve() {
        byte[] buffer = new byte[256];
        int length = 0;
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            int read;
            while (length < buffer.length && (read = in.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        int end = 0;
        while (end < length && buffer[end] != 0) {
            end++;
        }
        return end == 0 ? null : new String(buffer, 0, end).trim();
    }
}
