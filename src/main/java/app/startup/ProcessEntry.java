package app.startup;

/**
 * Pairs a package name with a webview variant, both stored as given.
 */
public final class ProcessEntry {
    public static final DeviceQuirk thirdFactory = new DeviceQuirk(3);
    public final String packageName;
    public final String webViewVariant;

    public ProcessEntry(String packageName, String webViewVariant) {
        this.packageName = packageName;
        this.webViewVariant = webViewVariant;
    }
}
