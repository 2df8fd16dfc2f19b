// Stand-in: Play services measurement's service and its configuration (internal to its SDK, which
// no registry here serves), which WebViewStamper's sample-batch role reads its limits from.
package app.webview;

public class MeasurementService {
    private final Config config = new Config();

    public Config config() {
        return config;
    }

    public static class Config {
        public boolean isEnabled(String appId, ConfigFlags.Flag flag) {
            return Boolean.TRUE.equals(flag.get(appId));
        }

        public int getInt(String appId, ConfigFlags.Flag flag) {
            return ((Number) flag.get(appId)).intValue();
        }
    }
}
