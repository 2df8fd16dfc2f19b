// Stand-in: kotlinx.coroutines.JobSupport under the obfuscated name K7.k0_2, the job class behind both
// Job() and launch {}. Built with a parent (or none) it is a bare job like JobImpl; built by launch it
// is the launched coroutine like StandaloneCoroutine. Everything hands on to kotlinx's JobSupport.
package K7;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public class k0_2 extends AbstractCoroutine<Object> {
    // true when a coroutine body runs in this job
    private final boolean coroutine;

    /** Job(): a bare, active job without a parent. */
    public k0_2() {
        this((Job) null);
    }

    /** Job(parent): a bare, active job, cancelled with its parent. */
    public k0_2(Job parent) {
        super(parent == null ? EmptyCoroutineContext.INSTANCE : parent, parent != null, true);
        this.coroutine = false;
    }

    /** The coroutine of a launch in parentContext; launch() starts it. */
    protected k0_2(CoroutineContext parentContext) {
        super(parentContext, true, true);
        this.coroutine = true;
    }

    /** Starts block in job (CoroutineStart.DEFAULT) and returns job. */
    public static <J extends k0_2> J launch(J job, Function2 block) {
        job.start(CoroutineStart.DEFAULT, job, block);
        return job;
    }

    /** cancel(cause) */
    public final void c(CancellationException cause) {
        cancel(cause);
    }

    /** makeCompleting(state): completes with state (a CompletedExceptionally fails the job). */
    public final boolean M(Object state) {
        return makeCompleting$kotlinx_coroutines_core(state);
    }

    // A bare job has no body to wait for, so cancelling it completes it, as JobImpl does.
    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return !coroutine;
    }

    // A launched coroutine reports an exception that no parent takes, as StandaloneCoroutine does.
    @Override
    protected boolean handleJobException(Throwable exception) {
        if (!coroutine) {
            return false;
        }
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
