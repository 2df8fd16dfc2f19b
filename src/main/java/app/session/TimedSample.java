package app.session;

/**
 * A timeline item that carries its timestamped data; ItemComparator's default kind orders these by
 * timing.timestamp.
 */
public final class TimedSample {
    public final TimestampedJson timing;

    public TimedSample(TimestampedJson timing) {
        this.timing = timing;
    }
}
