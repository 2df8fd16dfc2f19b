package app.session;

import com.uxcam.screenaction.log.LogMessage;

/** Logged when a session's files went up and its folder was cleared (SessionStorage.closeSession). */
public final class SessionCompletedMessage implements LogMessage {
    public final String sessionId;
    public final SampleBuilder session;

    public SessionCompletedMessage(String sessionId, SampleBuilder session) {
        this.sessionId = sessionId;
        this.session = session;
    }

    @Override
    public final String build() {
        return "[UPLOAD-FLOW] Session " + sessionId + " completed (backend=" + session.backendId
                + ", video=" + session.hasVideo + "); local files removed";
    }
}
