package app.session;

/**
 * Changes to a session's upload manifest, chosen by kind. Kind 4: the data file did not come in
 * time, so the pair of data and video is timed out. A session without a manifest is left without
 * one, and a cancelled manifest keeps its state.
 */
public final class Mutators implements PlanTransformer {
    public final int kind;

    public Mutators(int kind) {
        this.kind = kind;
    }

    @Override
    public SessionRecord transform(SessionRecord sessionRecord) {
        if (sessionRecord == null || sessionRecord.cancelled) {
            return null;
        }
        sessionRecord.pairTimeoutReached = true;
        sessionRecord.lastUpdated = System.currentTimeMillis();
        return sessionRecord;
    }
}
