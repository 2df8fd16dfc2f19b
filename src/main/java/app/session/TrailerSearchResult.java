package app.session;

/**
 * Mutable result of a trailer search: whether one was found, and where it starts.
 */
public final class TrailerSearchResult {
    public boolean found;
    public long position;
}
