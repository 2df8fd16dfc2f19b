package app.session;

/**
 * A change of the screen's state, as a flow delivers it to TaskDispatcher (kind 0).
 */
public final class ScreenUpdate {
    public final ScreenState state;

    public ScreenUpdate(ScreenState state) {
        this.state = state;
    }
}
