package state;

/**
 * An on/off flag that TaskDispatcher (kind 0) keeps in step with whether the screen is active.
 */
public final class ToggleState {
    public volatile boolean enabled;
}
