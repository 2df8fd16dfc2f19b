/*
 * Stops a recording session in a fixed sequence. It first checks that the stop anchor belongs to
 * the session in the request. It then stops the periodic data writer's job and finishes screen
 * recording when the current session's sdkState has screen recording on. Unless skipUpload is set,
 * it finally creates the data file and triggers its upload. Each step after the check has its own
 * try block, so a failure is logged and the later steps still run. Except for the screen recording
 * error, logging happens only when both the verbose and debug flags are on.
 */
package app.session;

import app.logging.SessionUploader;
import com.uxcam.screenaction.log.Verbose;
import K7.k0_2;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingSessionStopper {
    public final SessionUploader sessionUploader;
    public final PendingSlot periodicDataWriter;

    public RecordingSessionStopper(SessionUploader sessionUploader, PendingSlot periodicDataWriter) {
        this.sessionUploader = sessionUploader;
        this.periodicDataWriter = periodicDataWriter;
    }

    public final void stopSession(StopAnchor anchor, SessionContext request, String endReason, boolean immediate, boolean skipUpload) {
        // On a session id mismatch nothing is stopped or uploaded; every branch returns, logging
        // only when verbose debug output is on.
        if (!Intrinsics.areEqual(anchor.localSessionId, request.localSessionId)) {
            Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[RECORDING_SESSION_STOP] StopAnchor sessionId mismatch: anchor=" + anchor.localSessionId + ", context=" + request.localSessionId, Verbose.LogLevel.ERROR, logTag);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        Verbose.LogTag logTag2 = Verbose.LogTag.DEFAULT;
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                StringBuilder sb = new StringBuilder("[RECORDING_SESSION_STOP] local=");
                sb.append(request.localSessionId);
                sb.append(" stopNs=");
                sb.append(anchor.monotonicNs);
                sb.append(" stopRelativeMs=");
                sb.append(anchor.relativeMs);
                sb.append(" skipUpload=");
                sb.append(skipUpload);
                Verbose.Companion.logInternal(sb.toString(), Verbose.LogLevel.DEBUG, logTag2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            PendingSlot pendingSlot = this.periodicDataWriter;
            k0_2 job = pendingSlot.sink;
            // When sink is null this step does nothing.
            if (job != null) {
                job.c(null);
            }
        } catch (Exception e) {
            Verbose.LogTag logTag3 = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[RECORDING_SESSION_STOP] periodicDataWriter.stop failed: " + e.getMessage(), Verbose.LogLevel.ERROR, logTag3);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        try {
            SessionComponents companion = SessionComponents.instance;
            // Screen recording is finished only when the global session's sdkState has it enabled;
            // immediate is passed through.
            if (AnalyticsLogger.getSession().sdkState.screenRecording) {
                this.sessionUploader.finishScreenRecording(anchor, immediate);
            }
        } catch (Exception e) {
            Verbose.Companion.debugE(new EncoderErrorMessage(14, e), Verbose.LogTag.SCREEN_RECORDING);
        }
        // skipUpload still lets the job stop and screen recording finish; it skips only the data
        // file and upload.
        if (skipUpload) {
            return;
        }
        try {
            // endReason is used only here.
            this.sessionUploader.createDataFileAndTriggerUpload(endReason, immediate, request, anchor);
        } catch (Exception e) {
            Verbose.LogTag logTag4 = Verbose.LogTag.DEFAULT;
            if (!Verbose.verboseEnabled || !Verbose.debugEnabled) {
                return;
            }
            try {
                Verbose.Companion.logInternal("[RECORDING_SESSION_STOP] createDataFileAndTriggerUpload failed: " + e.getMessage(), Verbose.LogLevel.ERROR, logTag4);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
