package app.session;

/**
 * Everything a verification reports about where it runs: environment, device, app, the session
 * request, connectivity and pending counts. forceRefresh skips the stored verification response.
 */
public final class VerifyContext {
    public final VerificationEnvironment environment;
    public final DeviceInfo deviceInfo;
    public final AppInfo appInfo;
    public final SessionInfo request;
    public final NetworkState network;
    public final PendingCounts pending;
    public final boolean forceRefresh;

    public VerifyContext(VerificationEnvironment environment, DeviceInfo deviceInfo, AppInfo appInfo, SessionInfo request,
            NetworkState network, PendingCounts pending, boolean forceRefresh) {
        this.environment = environment;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.request = request;
        this.network = network;
        this.pending = pending;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public String toString() {
        return "VerifyContext(environment=" + environment + ", deviceInfo=" + deviceInfo + ", appInfo=" + appInfo
                + ", request=" + request + ", network=" + network + ", pending=" + pending + ", forceRefresh=" + forceRefresh + ')';
    }
}
