package app.session;

/**
 * The screen has started; counts as active. Stateless: use INSTANCE.
 */
public final class StartedState extends ScreenState {
    public static final StartedState INSTANCE = new StartedState();

    @Override
    public final String toString() {
        return "StartedState";
    }
}
