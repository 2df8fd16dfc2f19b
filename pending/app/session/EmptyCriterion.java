package app.session;

public final class EmptyCriterion extends RecordingUtils {

    public static final EmptyCriterion INSTANCE = new EmptyCriterion();
}
