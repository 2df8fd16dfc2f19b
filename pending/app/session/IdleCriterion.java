package app.session;

/**
 * Stateless. The shared INSTANCE is the only one created here.
 */
public final class IdleCriterion extends RecordingUtils {

    public static final IdleCriterion INSTANCE = new IdleCriterion();
}
