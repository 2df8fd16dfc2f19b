package app.internal;

/**
 * What a hybrid framework's plugin tells the SDK through its internal API: the name of the script
 * (the route or page) it is showing, which stands in for the screen name on such platforms. Null
 * until the plugin sets one.
 */
public final class DefaultInternalApiFacade {
    public volatile String scriptName;
}
