package recording;

/**
 * Recording settings as a flow delivers them to TaskDispatcher (kind 3); source.value is what is
 * dispatched.
 */
public final class RecordingSettings {
    public final Source source;

    public RecordingSettings(Source source) {
        this.source = source;
    }

    /**
     * Where the settings came from, with the value they carry.
     */
    public static final class Source {
        public final Object value;

        public Source(Object value) {
            this.value = value;
        }
    }
}
