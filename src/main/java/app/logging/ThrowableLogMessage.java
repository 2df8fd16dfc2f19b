/*
 * Log message that turns a throwable into text when build is called, using UXCam formatters for
 * kinds 0 to 2 and fixed prefixes or suffixes for the others.
 */
package app.logging;

import com.uxcam.UXCam;
import com.uxcam.screenaction.log.LogMessage;

public final class ThrowableLogMessage implements LogMessage {
    public final Throwable cause;
    /**
     * Values 0 to 10 have cases; 11 and anything else, negative included, take the clear-journal
     * default.
     */
    public final int kind;

    public ThrowableLogMessage(Throwable cause, int kind) {
        this.kind = kind;
        this.cause = cause;
    }

    @Override
    public final String build() {
        switch (kind) {
            case 0 -> {
                return UXCam.q(cause);
            }
            case 1 -> {
                return UXCam.H(cause);
            }
            case 2 -> {
                return UXCam.s(cause);
            }
            case 3 -> {
                // Concatenation uses toString, which includes the throwable's class name; kinds 6
                // to 11 append their tag right after it with no separator.
                return "Failed to attach supplemental window callback: " + cause;
            }
            case 4 -> {
                return "Failed to build screen action snapshot: " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
            }
            case 5 -> {
                // Unlike kind 4 there is no fallback, so a null message prints as null.
                return "AI text occlusion fallback is missing: " + cause.getMessage();
            }
            case 6 -> {
                return cause + "[SESSION-DATA] Failed to patch crash recovery data artifact";
            }
            case 7 -> {
                return cause.getMessage() + "[SESSION-RECOVERY] Failed to recover journaled sessions";
            }
            case 8 -> {
                return cause + "[SESSION-RECOVERY] Failed to record video journal";
            }
            case 9 -> {
                return cause + "[SESSION-RECOVERY] Failed to clear video journal";
            }
            case 10 -> {
                return cause + "[SESSION-RECOVERY] Failed to record crash journal";
            }
            default -> {
                return cause + "[SESSION-RECOVERY] Failed to clear journal";
            }
        }
    }
}
