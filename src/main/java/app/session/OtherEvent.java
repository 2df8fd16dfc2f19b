package app.session;

/**
 * Base of the events that SessionTracker.recordEvent keeps in its list of other events; a subclass
 * is recorded there too.
 */
public class OtherEvent extends AppLifecycleEvent {
}
