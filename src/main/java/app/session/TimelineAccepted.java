package app.session;

/**
 * The timeline took the screen under name.
 */
public final class TimelineAccepted {
    public final String name;

    public TimelineAccepted(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return "Accepted(name=" + this.name + ')';
    }
}
