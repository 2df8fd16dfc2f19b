package app.session;

/**
 * The screen's state is not settled yet; the previous active flag is kept. Stateless: use INSTANCE.
 */
public final class PendingState extends ScreenState {
    public static final PendingState INSTANCE = new PendingState();

    @Override
    public final String toString() {
        return "PendingState";
    }
}
