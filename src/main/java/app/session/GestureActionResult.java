package app.session;

/**
 * An event that SessionTracker.recordEvent keeps in its screen event list.
 */
public final class GestureActionResult extends AppLifecycleEvent {
}
