/*
 * LogMessage that builds upload-flow text for a session from a numeric code and a detail string,
 * choosing a template by code when build is called.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

public final class UploadFlowLogMessage implements LogMessage {
    public final int code;
    public final String sessionId;
    public final String detail;

    /**
     * The parameter order is sessionId, code, detail, unlike the field order.
     */
    public UploadFlowLogMessage(String sessionId, int code, String detail) {
        this.code = code;
        this.sessionId = sessionId;
        this.detail = detail;
    }

    @Override
    public final String build() {
        // Codes 0 to 4 pick fixed templates; any other code falls back to the id followed by the
        // detail in parentheses. For example code 2 with id s1 and detail x gives "[UPLOAD-FLOW]
        // Session s1 upload deferred (not counted as failure): x".
        switch (code) {
            case 0:
                return "[UPLOAD-FLOW] Session " + sessionId + " reported failure (" + detail + ") but no state remains";
            case 1:
                return "[UPLOAD-FLOW] Session " + sessionId + " reported terminal (" + detail + ") but no state or storage remains";
            case 2:
                return "[UPLOAD-FLOW] Session " + sessionId + " upload deferred (not counted as failure): " + detail;
            case 3:
                return "[UPLOAD-FLOW] Session " + sessionId + " cannot be uploaded: " + detail + " - cleaning up";
            case 4:
                return "[CANCEL_ABANDONED] " + sessionId + ": " + detail;
            default:
                return sessionId + " (" + detail + ")";
        }
    }
}
