package app.session;

/**
 * Wraps one StartStateStore reference. Once set, it cannot be reassigned.
 */
public final class ValueHolder {
    public final StartStateStore payload;

    public ValueHolder(StartStateStore payload) {
        this.payload = payload;
    }
}
