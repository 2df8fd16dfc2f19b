package state;

/**
 * Applies a state change and answers the result.
 */
public interface StateSource {
    Object execute(StateChange change);
}
