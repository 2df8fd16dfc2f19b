// Stand-in: Firebase Crashlytics' StaticSessionData (the app, OS and device facts a native crash
// session is opened with), which the first commit reaches as common.ViewOcclusionRect.
package crashlytics;

public final class StaticSessionData {
    public final String appIdentifier;
    public final String osVersion;
    public final String deviceModel;

    public StaticSessionData(String appIdentifier, String osVersion, String deviceModel) {
        this.appIdentifier = appIdentifier;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
    }
}
