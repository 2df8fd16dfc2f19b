package app.session;

/**
 * On what networks session uploads may run, from the app's configuration: any network, cellular
 * allowed, or networkPolicy 1 (Wi-Fi, or any connection while already on Wi-Fi when the upload is
 * queued). SessionUploadScheduler turns it into the work's network constraint.
 */
public final class NetworkConfig {
    public final boolean anyNetwork;
    public final boolean allowCellular;
    public final int networkPolicy;

    public NetworkConfig(boolean anyNetwork, boolean allowCellular, int networkPolicy) {
        this.anyNetwork = anyNetwork;
        this.allowCellular = allowCellular;
        this.networkPolicy = networkPolicy;
    }
}
