package app.session;

/**
 * Four shared instances of an empty ScreenEventBase subclass. No equals is defined here, so they
 * are told apart only by reference.
 */
public final class RecordingStates extends ScreenEventBase {
    public static final RecordingStates stateA = new RecordingStates();
    public static final RecordingStates stateB = new RecordingStates();
    public static final RecordingStates stateC = new RecordingStates();
    public static final RecordingStates stateD = new RecordingStates();
}
