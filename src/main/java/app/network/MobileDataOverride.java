package app.network;

/**
 * A request that the session being recorded may upload its data over mobile data although the
 * settings allow text only there. It is turned into the session's
 * "override_mobile_data_data_only_setting_" preference when the session stops, then cleared.
 */
public final class MobileDataOverride {
    public static volatile boolean pending;

    private MobileDataOverride() {
    }
}
