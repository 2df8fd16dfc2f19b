package app.session;

/**
 * One screen transition: the tag that began it, the screen it came from and the one it goes to.
 * completion stays null until the transition completes.
 */
public final class TransitionState {
    public final long tagId;
    public final String source;
    public final String screenName;
    public volatile Object completion;

    public TransitionState(long tagId, String source, String screenName) {
        this.tagId = tagId;
        this.source = source;
        this.screenName = screenName;
    }

    @Override
    public final String toString() {
        return "TransitionState(tagId=" + this.tagId + ", source=" + this.source + ", screenName=" + this.screenName
                + ", completion=" + this.completion + ')';
    }
}
