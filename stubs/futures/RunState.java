// Stand-in: the run states of Guava's ExecutionSequencer task executor (private in Guava) under the
// invented name futures.RunState.
package futures;

public enum RunState {
    NOT_RUN,
    CANCELLED,
    STARTED
}
