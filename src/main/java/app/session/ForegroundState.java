package app.session;

/**
 * The screen is in the foreground; counts as active. Stateless: use INSTANCE.
 */
public final class ForegroundState extends ScreenState {
    public static final ForegroundState INSTANCE = new ForegroundState();

    @Override
    public final String toString() {
        return "ForegroundState";
    }
}
