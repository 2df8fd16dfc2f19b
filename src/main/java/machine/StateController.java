package machine;

import kotlin.coroutines.Continuation;

/**
 * A state machine whose current state is kept in store. TaskDispatcher (kind 1) advances it once
 * for each value its flow emits, until the store holds a FinalState. What one step does belongs
 * to the concrete machine; nothing in the tree builds one.
 */
public abstract class StateController {
    public final Store store = new Store();

    /**
     * One step of the machine; may suspend, returning COROUTINE_SUSPENDED.
     */
    public abstract Object advance(boolean fromEmission, Continuation continuation);

    public static Object advance(StateController controller, boolean fromEmission, Continuation continuation) {
        return controller.advance(fromEmission, continuation);
    }

    /**
     * The machine's current state.
     */
    public static final class Store {
        private volatile Object state;

        public final Object current() {
            return this.state;
        }

        public final void set(Object state) {
            this.state = state;
        }
    }
}
