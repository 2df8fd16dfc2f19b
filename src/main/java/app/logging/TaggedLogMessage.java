/*
 * Wraps one string for two uses. As a log message, build turns it into a text picked by kind. As a
 * plan transformer, transform stores it on a session record as the last error. The two paths share
 * only the message, and transform ignores kind.
 */
package app.logging;

import app.session.PlanTransformer;
import app.session.SessionCodes;
import app.session.SessionRecord;
import text.StringUtils;

import com.uxcam.UXCam;
import com.uxcam.screenaction.log.LogMessage;

import dispatch.HashBuilder;

public final class TaggedLogMessage implements LogMessage, PlanTransformer {
    /**
     * Serves as the variable part of the log text and as the error stored by transform; a null
     * message makes transform set lastError to null.
     */
    public final String message;

    /**
     * Chooses the build text only; kinds 0 to 19 and 21 to 28 have cases, while 20 or any value
     * outside 0 to 28 takes the crash-handling default.
     */
    public final int kind;

    public TaggedLogMessage(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final String build() {
        int i = kind;
        String str = message;
        switch (i) {
            // Kinds 0 to 5 hand the message to a UXCam formatter chosen per kind.
            case 0:
                return UXCam.j(str);
            case 1:
                return UXCam.h(str);
            case 2:
                return UXCam.f(str);
            case 3:
                return UXCam.n(str);
            case 4:
                return UXCam.c(str);
            case 5:
                return UXCam.G(str);
            case 6:
                return StringUtils.concat("[SERVICE_STOP] Debug log finalized for session: ", str);
            // Kind 7 returns the message unchanged.
            case 7:
                return str;
            case 8:
                return StringUtils.concat("[CRASH-RECOVERY] Encrypted file missing after recovery for session: ", str);
            // Kinds 9, 10 and 21 pass a prefix, the message and a suffix to HashBuilder.concat.
            case 9:
                return HashBuilder.concat("[UPLOAD-FLOW] Session ", str, " has a newer owner; ignoring the skipped result");
            case 10:
                return HashBuilder.concat("[UPLOAD-FLOW] Session ", str, " has a newer owner; recording the failure without rescheduling");
            case 11:
                return StringUtils.concat("[OFFLINE-SESSION] Created offline session state: ", str);
            case 12:
                return SessionCodes.concatStrings("g9> we have a bunch of ", str);
            case 13:
                return StringUtils.concat("Occlusion has been set on ", str);
            case 14:
                return StringUtils.concat("Event loss detected: ", str);
            case 15:
                return StringUtils.concat("[STATE-MANAGER] Hydrated session from manifest: ", str);
            case 16:
                return StringUtils.concat("[STATE-MANAGER] Backend sessionId saved: ", str);
            case 17:
                return StringUtils.concat("[STATE-MANAGER] Created offline session: ", str);
            case 18:
                return StringUtils.concat("Video path is null for session: ", str);
            case 19:
                return StringUtils.concat("Video directory does not exist or is not a directory: ", str);
            case 21:
                return HashBuilder.concat("[UPLOAD-FLOW] Session local=", str, " already cleaned up, skipping duplicate cleanup");
            // Kinds 22 and 23 produce the same text.
            case 22:
                return io.flutter.view.e_2.i(str, " Unable to decrement offline counter: context null");
            case 23:
                return io.flutter.view.e_2.i(str, " Unable to decrement offline counter: context null");
            case 24:
                return StringUtils.concat("Deleted session folder with no uploadable files ", str);
            case 25:
                return StringUtils.concat("Deleted empty session folder ", str);
            case 26:
                return StringUtils.concat("Failed to create state for recovered orphan session: ", str);
            case 27:
                return StringUtils.concat("Recovered orphan session: ", str);
            case 28:
                return StringUtils.concat("[SESSION-RECOVERY] Could not create state for journaled session, clearing journal and deferring to orphan recovery: ", str);
            default:
                return StringUtils.concat("[SESSION-RECOVERY] Ignoring crash data because crash handling is disabled: ", str);
        }
    }

    /**
     * Leaves a cancelled record untouched. Otherwise it mutates the same record in place, setting
     * lastError to the message and lastUpdated to the current wall-clock milliseconds. Callers
     * receive the object they passed in either way.
     */
    @Override
    public final SessionRecord transform(SessionRecord record) {
        if (record.cancelled) {
            return record;
        }
        record.lastError = this.message;
        record.lastUpdated = System.currentTimeMillis();
        return record;
    }
}
