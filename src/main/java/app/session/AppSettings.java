package app.session;

/**
 * What the app tells the SDK about its build beside the configuration: the build identifier that
 * verification reports (the package name is sent while none is set).
 */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public volatile String buildIdentifier;

    public static AppSettings getInstance() {
        return INSTANCE;
    }
}
