package app.state;

import app.dispatch.DispatchAdapter;
import app.session.PlanTransformer;
import app.session.SessionBirth;
import app.session.SessionRecord;

/**
 * Makes a session's upload manifest from its birth data when it has none (an existing one only
 * takes the backend ids it lacks, as DispatchAdapter kind 7 does), then sets its status to state.
 * Kind 2 is the only kind.
 */
public final class RecordInitializer implements PlanTransformer {
    public final int state;
    public final int kind;
    public final SessionBirth birth;

    public RecordInitializer(int state, int kind, SessionBirth birth) {
        this.state = state;
        this.kind = kind;
        this.birth = birth;
    }

    @Override
    public SessionRecord transform(SessionRecord sessionRecord) {
        SessionRecord record = new DispatchAdapter(7, this.birth).transform(sessionRecord);
        record.setStatusCode(this.state);
        return record;
    }
}
