package app.session;

/**
 * The build environment a verification reports; value is the name that is logged.
 */
public enum EnvironmentType {
    PRODUCTION("production"),
    STAGING("staging"),
    DEVELOPMENT("development"),
    CUSTOM("custom");

    public final String value;

    EnvironmentType(String value) {
        this.value = value;
    }
}
