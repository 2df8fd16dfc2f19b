package app.plugin;

/**
 * The cross-platform plugin that hosts the SDK, as the plugin sets it when it starts: its type
 * ("flutter", "react-native", ...) and version. Both stay null in a native app.
 */
public final class CrossPlatformPlugin {
    public static volatile String type;
    public static volatile String version;

    private CrossPlatformPlugin() {
    }
}
