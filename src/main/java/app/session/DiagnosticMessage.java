/*
 * Maps an integer code to a fixed diagnostic text for the logging layer through the LogMessage
 * build contract. The code is stored when the object is created, and the text is only produced
 * when build is called.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

import java.util.concurrent.ExecutorService;

public final class DiagnosticMessage implements LogMessage {
    /**
     * Selects the message text. Codes 0 through 28 each have their own string; every other value,
     * negative ones included, falls to the default branch.
     */
    public final int code;

    public DiagnosticMessage(int code) {
        this.code = code;
    }

    @Override
    public final java.lang.String build() {
        // Every branch returns a string literal except code 8, so for all other codes build
        // returns the same text on every call.
        switch (code) {
            case 0: return "SDK SIDE SESSION FILTER >> DELETE SESSION FALSE";
            case 1: return "filter11: SDK SIDE VIDEO FILTER >> DELETE SCREEN VIDEO TRUE";
            case 2: return "filter11: SDK SIDE VIDEO FILTER >> DELETE SCREEN VIDEO FALSE";
            case 3: return "Interrupted while retrying data file write";
            case 4: return "Interrupted while waiting to retry video duration read";
            case 5: return "Data file validation failed - file doesn't exist or is empty";
            case 6: return "filter11: No video file found to delete while ignoreScreenVideo is true";
            case 7: return "Exception in GenerateJSONFile -> createFile ";
            // Reads the device info provider's startElapsedMs at the moment build runs, not when
            // the message was created. Two builds of the same object can show different values if
            // that field changes in between.
            case 8: return "sessionStartRealtimeMs is " + Sdk.getCore().getDeviceInfoProvider().startElapsedMs;
            case 9: { byte[] headerBytes = RecordingFileWriter.HEADER; return "H264 header not written yet, skipping sample"; }
            case 10: return "H264ToMp4Remuxer remux produced no samples; the .h264 is header-only";
            case 11: return "H264ToMp4Remuxer remux failed: unable to rename temp output";
            case 12: return "Skipping icon generation: local session ID unavailable";
            case 13: return "No video frames were encoded; treating session as data-only";
            case 14: return "double tap re-filed as tap + scroll: the second touch dragged";
            case 15: return "Video sink is null; skipping drainEncoder()";
            case 16: return "Failed to write output format to sink";
            case 17: return "Failed to finalize video sink";
            case 18: return "Dropping frame with invalid presentation timestamp";
            case 19: return "Dropping frame after terminal stop anchor";
            case 20: return "Failed to unlock canvas after render error";
            case 21: return "Dropping encoded sample with no queued presentation timestamp";
            case 22: { ExecutorService executor = TouchEventDispatcher.touchExecutor; return "Skipping validation - foreground resume handled by lifecycle observer"; }
            case 23: { ExecutorService executor = TouchEventDispatcher.touchExecutor; return "Activity cleanup for session stop"; }
            case 24: return "Muxer is null, discarding sample";
            case 25: return "Muxer is null during format change, skipping";
            case 26: return "[BATCH-UPLOAD] Cannot re-verify: no application context";
            case 27: return "[BATCH-UPLOAD] Cannot re-verify: no app key";
            case 28: return "[BATCH-UPLOAD] Unable to decrement offline counter: context null";
            // Reached for any code outside 0–28, so an unexpected code is reported as the
            // duplicate batch upload text rather than failing.
            default: return "[BATCH-UPLOAD] Batch upload already in progress, skipping duplicate request";
        }
    }
}
