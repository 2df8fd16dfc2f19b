package machine;

/**
 * Marks a state after which a StateController's machine no longer advances.
 */
public interface FinalState {
}
