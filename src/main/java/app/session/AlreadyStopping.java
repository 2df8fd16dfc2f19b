package app.session;

/**
 * Has no fields and keeps the default identity equals, so only INSTANCE should be used.
 */
public final class AlreadyStopping extends SessionEventBase {
    public static final AlreadyStopping INSTANCE = new AlreadyStopping();

    @Override
    public final String toString() {
        return "AlreadyStopping";
    }
}
