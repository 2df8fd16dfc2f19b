// Stand-in: Play services measurement's remote-config flags (internal to its SDK, which no registry
// here serves) that bound an upload batch: the size and count limits and whether the first sample
// of a batch skips the size limit. get(appId) answers the flag's default.
package app.webview;

public final class ConfigFlags {
    public static final Flag skipLimitForFirst = new Flag(Boolean.TRUE);
    public static final Flag maxBatchSize = new Flag(65536);
    public static final Flag maxBatchCount = new Flag(1000);

    private ConfigFlags() {
    }

    public static final class Flag {
        private final Object defaultValue;

        public Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Object get(Object appId) {
            return defaultValue;
        }
    }
}
