package app.session;

/**
 * Outcome of a screen tag that the timeline accepted, with the name it was accepted under.
 */
public final class ScreenSuccess extends AppLifecycleEvent {
    public final String name;

    public ScreenSuccess(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof ScreenSuccess && java.util.Objects.equals(this.name, ((ScreenSuccess) other).name);
    }

    @Override
    public final int hashCode() {
        return this.name == null ? 0 : this.name.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(name=" + this.name + ')';
    }
}
