// Stand-in: Firebase Sessions' serializer of its stored session data (a Kotlin object) under the
// invented name app.session.Scheduler; DEFAULT is the object. Called members only.
package app.session;

public final class Scheduler {
    public static final Scheduler DEFAULT = new Scheduler();

    private Scheduler() {
    }
}
