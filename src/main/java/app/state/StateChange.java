package app.state;

import app.session.PlanTransformer;
import app.session.SessionRecord;

/**
 * A change to a session's upload manifest. Kind 5 sets the manifest's status to state (a
 * SessionCodes status). A session without a manifest is left without one.
 */
public final class StateChange implements PlanTransformer {
    public final int state;
    public final int kind;

    public StateChange(int state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public SessionRecord transform(SessionRecord sessionRecord) {
        if (sessionRecord == null) {
            return null;
        }
        sessionRecord.setStatusCode(this.state);
        return sessionRecord;
    }
}
