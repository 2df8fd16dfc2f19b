package app.capture4;

/**
 * How far the frame marker has got: how often it was drawn, whether samples are still awaited, and
 * whether any frame was sampled.
 */
public final class MarkerReadiness {
    public final int drawCount;
    public final boolean pendingSamples;
    public final boolean sampled;

    public MarkerReadiness(int drawCount, boolean pendingSamples, boolean sampled) {
        this.drawCount = drawCount;
        this.pendingSamples = pendingSamples;
        this.sampled = sampled;
    }

    @Override
    public final String toString() {
        return "MarkerReadiness(drawCount=" + this.drawCount + ", pendingSamples=" + this.pendingSamples + ", sampled=" + this.sampled + ")";
    }
}
