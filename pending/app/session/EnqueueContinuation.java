package app.session;

import bridge.SessionBridge;

public final class EnqueueContinuation extends q7.c_2 {
    public Object result;
    public final SessionBridge bridge;
    public int label;
    public SessionBridge savedBridge;
    public AnalyticsLogger savedLogger;

    public EnqueueContinuation(SessionBridge sessionBridge, q7.c_2 continuationImpl) {
        super(continuationImpl);
        this.bridge = sessionBridge;
    }

    @Override
    public final Object h(Object result) {
        this.result = result;
        // Sets the sign bit of label, keeps the other bits, and re-enters logSessionCancelEvent
        // with a null first argument.
        this.label |= Integer.MIN_VALUE;
        return this.bridge.logSessionCancelEvent(null, this);
    }
}
