/*
 * Turns an error code and its exception into one log line for the LogMessage interface. build
 * switches on the code: most cases add a fixed prefix to the exception's message, some return the
 * message alone, and a few put the exception's string form before a tag.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a log message for an error, selected by its code.
 */
public final class EncoderErrorMessage implements LogMessage {

    /**
     * Selects the text; values 0 to 24 have their own case, and any other value, negative ones
     * too, falls to the default.
     */
    public final int errorCode;
    /**
     * Cases that call getMessage or requireNonNull throw NullPointerException on a null cause,
     * while cases that only concatenate it print "null".
     */
    public final Exception cause;

    public EncoderErrorMessage(int code, Exception e) {
        this.errorCode = code;
        this.cause = e;
    }

    @Override
    public String build() {
        switch (errorCode) {
            case 0:
                // With a null message the exception's toString is used instead, e.g. "Failed to
                // encode frame: java.io.IOException".
                String msg = cause.getMessage();
                return "Failed to encode frame: " + (msg != null ? msg : cause.toString());

            case 1:
                // Returns the bare message; requireNonNull throws NullPointerException when the
                // exception has none, as in codes 2, 6 and 17.
                return Objects.requireNonNull(cause.getMessage());

            case 2:
                return Objects.requireNonNull(cause.getMessage());

            case 3:
                return "Failed to release encoder: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());

            case 4:
                return "Failed to release surface: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());

            case 5:
                return "Failed to close video sink: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());

            case 6:
                return Objects.requireNonNull(cause.getMessage());

            case 7:
                return "Error in activity cleanup: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());

            case 8:
                // The prefix builder goes to SessionCodes.appendExceptionMessage, whose return
                // value is the message.
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("Failed to stop muxer during close: "));

            case 9:
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("Failed to release muxer: "));

            case 10:
                // The exception's string form comes first, followed directly by the tag with no
                // separator; codes 11 to 13 and 24 have the same shape.
                return cause + "[BATCH-UPLOAD] Batch re-verification failed";

            case 11:
                return cause + "[BATCH-UPLOAD] Error applying re-verification results";

            case 12:
                return cause + "[BATCH-UPLOAD] Failed to decrement offline session counter";

            case 13:
                return cause + "[BATCH-UPLOAD] Error during batch processing";

            case 14:
                // Throws if cause is null, before the prefix is built.
                Intrinsics.checkNotNullParameter(cause, "$e");
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("[RECORDING_SESSION_STOP] stopVideoCaptureAt failed: "));

            case 15:
                return "Video post-processing failed: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());

            case 16:
                return "Failed to notify upload orchestrator: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());

            case 17:
                return Objects.requireNonNull(cause.getMessage());

            case 18:
                return "Failed to stop recording: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());

            case 19:
                return "Fallback encoder failed: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());

            case 20:
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("Failed to write MP4 header or flush channel"));

            case 21:
                return SessionCodes.appendExceptionMessage(cause, new StringBuilder("Failed to close file channel"));

            case 22:
                return "[CANCEL_SCHEDULE] " + cause;

            case 23:
                // Message first, then the text; a null message prints as "null".
                return cause.getMessage() + "Failed to recover orphan sessions";

            case 24:
                return cause + "[BATCH-UPLOAD] Failed to load pending sessions";

            default:
                // Reached for every code above 24 or below 0, e.g. 25 or -1.
                return cause + "[LEGACY] Failed to load legacy .usid sessions";
        }
    }
}
