package app.session;

/**
 * Lifecycle event clearing the paused-for-another-app flag. Stateless: use INSTANCE.
 */
public final class PauseFlagCleared extends AppLifecycleEvent {
    public static final PauseFlagCleared INSTANCE = new PauseFlagCleared();

    @Override
    public final String toString() {
        return "PauseFlagCleared";
    }
}
