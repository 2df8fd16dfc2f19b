package app.session;

/**
 * Wraps one Payload reference. Once set, it cannot be reassigned.
 */
public final class ValueHolder {
    public final Payload payload;

    public ValueHolder(Payload payload) {
        this.payload = payload;
    }
}
