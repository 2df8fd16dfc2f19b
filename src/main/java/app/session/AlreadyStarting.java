package app.session;

/**
 * Stateless singleton with no equals override, so compare it by identity against instance.
 */
public final class AlreadyStarting extends AbstractEvent {
public static final AlreadyStarting instance = new AlreadyStarting();

public final String toString() {
    return "AlreadyStarting";
}
}
