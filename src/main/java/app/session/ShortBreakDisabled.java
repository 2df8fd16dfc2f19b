package app.session;

/**
 * Lifecycle event turning the short-break window off. Stateless: use INSTANCE.
 */
public final class ShortBreakDisabled extends AppLifecycleEvent {
    public static final ShortBreakDisabled INSTANCE = new ShortBreakDisabled();

    @Override
    public final String toString() {
        return "ShortBreakDisabled";
    }
}
