package checks;

/** Argument checks that return the checked value. */
public final class Preconditions {

    private Preconditions() {
    }

    /** Returns reference; throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
