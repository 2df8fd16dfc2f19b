package logging;

import com.uxcam.screenaction.log.Verbose;

/**
 * Debug lines of the capture and occlusion code. They go through Verbose, so nothing is written
 * unless verbose and debug logging are both on. kind names the part that logs.
 */
public final class DebugLogger {
    public final int kind;

    public DebugLogger() {
        this(0);
    }

    public DebugLogger(int kind) {
        this.kind = kind;
    }

    public final void debug(String details) {
        Verbose.debugD(() -> "[" + this.kind + "] " + details);
    }

    /**
     * A frame-lock cause that keeps failing, or a WebView that cannot be read precisely.
     */
    public static void warn(String cause) {
        Verbose.debugW(() -> "WebView occlusion fails closed: " + cause);
    }
}
