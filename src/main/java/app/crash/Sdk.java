package app.crash;

/**
 * The crash detector of the session container. The container builds kind 1; it carries nothing
 * else yet.
 */
public final class Sdk {
    public final int kind;

    public Sdk(int kind) {
        this.kind = kind;
    }
}
