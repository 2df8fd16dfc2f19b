package app.session;

/**
 * What the occlusion registry keeps for a view the app occluded by hand: the session it was
 * registered in, so its removal is reported for that session.
 */
public final class OcclusionViewRef {
    public final String sessionId;

    public OcclusionViewRef(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public final String toString() {
        return "OcclusionViewRef(sessionId=" + this.sessionId + ')';
    }
}
