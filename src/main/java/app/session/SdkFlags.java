package app.session;

/**
 * Process-wide switches of the SDK. enabled turns on the network call statistics that go with a
 * session's upload (Sdk.buildPreUploadData); it is off until the app enables network logging.
 */
public final class SdkFlags {
    public static volatile boolean enabled;

    private SdkFlags() {
    }
}
