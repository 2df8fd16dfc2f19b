// Stand-in: the transition info of androidx.fragment's DefaultSpecialEffectsController (an AAR no
// registry here serves) under the invented name fragments.TransitionInfo: the fragment operation
// whose special effect it runs; the operation's owner is the controller.
package fragments;

public final class TransitionInfo {

    /** One fragment operation (SpecialEffectsController.Operation) and its controller. */
    public static final class Operation {
        public final Object owner;

        public Operation(Object owner) {
            this.owner = owner;
        }
    }

    public final Operation operation;

    public TransitionInfo(Operation operation) {
        this.operation = operation;
    }
}
