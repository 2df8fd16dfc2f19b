package app.session;

/**
 * No fragment tag candidate: the resolver has no current fragment manager. Stateless; compare
 * with INSTANCE.
 */
public final class NoCandidate {
    public static final NoCandidate INSTANCE = new NoCandidate();

    @Override
    public final String toString() {
        return "NoCandidate";
    }
}
