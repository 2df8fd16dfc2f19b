package app.session;

/**
 * Defaults that a ContainerBox reads when it is built.
 */
public final class BoxDefaults {
    /**
     * Children a new container starts with.
     */
    public static final int initialSize = 0;
}
