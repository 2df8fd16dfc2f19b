package ids;

/**
 * An id in three parts of 32 unsigned bits each, high to low; app.session.DelegateSupplier kind
 * 10 joins them into one number.
 */
public final class IdParts {
    public final long high;
    public final long middle;
    public final long low;

    public IdParts(long high, long middle, long low) {
        this.high = high;
        this.middle = middle;
        this.low = low;
    }
}
