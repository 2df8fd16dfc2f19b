package app.session;

/**
 * What a recording writes besides its video: GPS samples, the data file zipped or as text (a
 * negative dataVersion also writes a marker of that format), and the rendered recording.
 * sampleCount, maxDurationMs and the bits of defaults (which values were left at their defaults)
 * are kept as given; nothing reads them yet.
 */
public final class RecordingConfig {
    public final boolean gpsEnabled;
    public final boolean zipData;
    public final boolean rendererEnabled;
    public final boolean textOnly;
    public final int dataVersion;
    public final int sampleCount;
    public final int maxDurationMs;
    public final int defaults;

    public RecordingConfig(boolean gpsEnabled, boolean zipData, boolean rendererEnabled, boolean textOnly,
            int dataVersion, int sampleCount, int maxDurationMs, int defaults) {
        this.gpsEnabled = gpsEnabled;
        this.zipData = zipData;
        this.rendererEnabled = rendererEnabled;
        this.textOnly = textOnly;
        this.dataVersion = dataVersion;
        this.sampleCount = sampleCount;
        this.maxDurationMs = maxDurationMs;
        this.defaults = defaults;
    }
}
