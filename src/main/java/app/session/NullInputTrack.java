package app.session;

/**
 * Base class for sample entry boxes created without a header; the constructor always passes null.
 */
public abstract class NullInputTrack extends SampleEntryBox {
    protected NullInputTrack() {
        super(null);
    }
}
