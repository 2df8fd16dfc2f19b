/*
 * Pairs ServiceProvider.DEFAULT with a scope built on a new SupervisorJob, so a failing child job
 * does not cancel its siblings or the scope itself.
 */
package app.session;

// holds a ServiceProvider and a coroutine scope of its own
public final class CoroutineScopeHolder implements Disposable {
    public final ServiceProvider settings;
    public final P7.c_2 scope;

    public CoroutineScopeHolder() {
        ServiceProvider settings = ServiceProvider.DEFAULT;
        kotlinx.coroutines.CompletableJob parent = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        R7.e_2 defaultDispatcher = K7.J_2.a;
        P7.c_2 scope = K7.B_2.b(parent.plus(R7.d_2.J));

        this.settings = settings;
        this.scope = scope;
    }
}
