package app.session;

/**
 * When taps count as a rage tap, as the verified settings give it ("rage": [taps, ms, px]): at
 * least tapCount taps, each within interval ms of the last and radius px of the first. DEFAULT
 * (3, 500, 50) applies when the settings have none.
 */
public final class RageConfig {
    public static final RageConfig DEFAULT = new RageConfig(3, 500, 50);

    public final int tapCount;
    public final int interval;
    public final int radius;

    public RageConfig(int tapCount, int interval, int radius) {
        this.tapCount = tapCount;
        this.interval = interval;
        this.radius = radius;
    }
}
