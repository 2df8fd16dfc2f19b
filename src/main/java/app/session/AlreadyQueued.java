package app.session;

/**
 * Stateless singleton with no equals override, so compare it by identity against instance.
 */
public final class AlreadyQueued extends AbstractEvent {
public static final AlreadyQueued instance = new AlreadyQueued();

public final String toString() {
    return "AlreadyQueued";
}
}
