package app.session;

/**
 * The timeline's view of the screen: the name of the screen last tagged.
 */
public final class TimelineState {
    public volatile String screenTagName;
}
