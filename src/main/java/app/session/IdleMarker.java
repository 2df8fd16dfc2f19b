package app.session;

/**
 * Bootstrap state of the screen tagging coordinator before any session has started, and after a
 * reset. Stateless; compare with INSTANCE.
 */
public final class IdleMarker implements TrackingMarker {
    public static final IdleMarker INSTANCE = new IdleMarker();

    @Override
    public final String toString() {
        return "Idle";
    }
}
