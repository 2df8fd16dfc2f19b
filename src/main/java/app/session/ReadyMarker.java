package app.session;

/**
 * Bootstrap state once a session's bootstrap has drained: the session's start time (epoch) and
 * the generation of the start that produced it.
 */
public final class ReadyMarker implements TrackingMarker {
    public final long epoch;
    public final long generation;

    public ReadyMarker(long epoch, long generation) {
        this.epoch = epoch;
        this.generation = generation;
    }

    @Override
    public final String toString() {
        return "Ready(epoch=" + this.epoch + ", generation=" + this.generation + ')';
    }
}
