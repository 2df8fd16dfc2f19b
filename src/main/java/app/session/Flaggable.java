package app.session;

/**
 * A runtime feature flag with a stable name.
 */
public interface Flaggable {

    boolean isEnabled();

    /**
     * The flag is identified by this name, so it must not change between calls.
     */
    String getFlagName();
}
