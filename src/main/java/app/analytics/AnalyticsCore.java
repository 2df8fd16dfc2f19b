package app.analytics;

/**
 * The parts of the analytics client that push registration reads: the current identity.
 */
public final class AnalyticsCore {
    public final Identity identity;

    public AnalyticsCore(Identity identity) {
        this.identity = identity;
    }
}
