/*
 * Log message that formats an exception into one of thirty texts chosen by kind; the text is built
 * only when build is called. Most kinds append the exception's message after a fixed prefix. A few
 * kinds instead put the message first, use the exception's toString, or hand the text to
 * SessionCodes.appendExceptionMessage.
 */
package app.logging;

import app.session.SessionCodes;

import com.uxcam.screenaction.log.LogMessage;

public final class ExceptionLogMessage implements LogMessage {
    /**
     * Read only inside build. A null cause gives NullPointerException for kinds that call
     * getMessage, and the text null for kinds 10, 11 and 14.
     */
    public final Exception cause;
    /**
     * Kinds 0 to 28 have cases; any other value, negative included, takes the default GL encoder
     * prefix.
     */
    public final int kind;

    public ExceptionLogMessage(int kind, Exception cause) {
        this.kind = kind;
        this.cause = cause;
    }

    @Override
    public final String build() {
        switch (kind) {
            case 0 -> {
                // The common pattern falls back to toString when the message is null: an
                // IOException with message disk full gives the prefix then disk full, and one
                // without a message gives the prefix then java.io.IOException.
                return "Manual pre-verification tag could not be applied immediately: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 1 -> {
                return "Failed to begin coordinator session: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 2 -> {
                return "Failed to invalidate frame capture cache: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 3 -> {
                return "Failed to stop controller: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 4 -> {
                // The message comes first with no separator, so a null message gives nullVideo
                // encoding failed; kinds 8, 9 and 16 behave the same way.
                return cause.getMessage() + "Video encoding failed";
            }
            case 5 -> {
                return "Failed to initialize screen tagging: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 6 -> {
                return "[SERVICE_STOP] Failed to finalize debug log: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 7 -> {
                return "SessionEpoch anchor failed; projected event times will be incorrect: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 8 -> {
                return cause.getMessage() + "[UPLOAD-FLOW] Error handling video processing complete for session";
            }
            case 9 -> {
                return cause.getMessage() + "[UPLOAD-FLOW] Error handling data processing complete for session";
            }
            case 10 -> {
                // Concatenation uses the exception's toString, which includes its class name;
                // kinds 11 and 14 do the same after their prefix.
                return cause + "Error forwarding window focus change to coordinator";
            }
            case 11 -> {
                return "Failed to refresh the dispatched touch target: " + cause;
            }
            case 12 -> {
                // The prefix is passed in a StringBuilder and the exception text is added by
                // SessionCodes.appendExceptionMessage; kinds 13, 15, 17, 19 and 24 use the same
                // helper.
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("Failed to close H264 writer: "));
            }
            case 13 -> {
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("Failed to release MediaMetadataRetriever: "));
            }
            case 14 -> {
                return "Window callback prerequisites unavailable: " + cause;
            }
            case 15 -> {
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("[STATE-MANAGER] Failed to reconcile backend session id: "));
            }
            case 16 -> {
                return cause.getMessage() + "[STATE-MANAGER] Failed to save backend sessionId";
            }
            case 17 -> {
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("H264ToMp4Remuxer remux failed: "));
            }
            case 18 -> {
                return "Failed to send current session screen video: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 19 -> {
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("Failed to close video sink: "));
            }
            case 20 -> {
                return "Failed to finish encoding: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 21 -> {
                return "Failed to encode frame: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 22 -> {
                // Returns the raw message, which is null when the exception has none.
                return cause.getMessage();
            }
            case 23 -> {
                return "Failed to register gesture: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 24 -> {
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("Error checking gesture occlusion: "));
            }
            case 25 -> {
                return "Failed to release input surface: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 26 -> {
                return "Failed to release encoder: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            // Same prefix as kind 19, but the exception is formatted inline with the null-message
            // fallback instead of through the helper.
            case 27 -> {
                return "Failed to close video sink: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 28 -> {
                return "Failed to stop GL encoder: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            default -> {
                return "Failed to prepare GL encoder: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
        }
    }
}
