/*
 * Coroutine body taking a scope and a continuation. It switches to the IO dispatcher and runs
 * SessionBatchReverifier with the stored upload context, session id and session list, suspending
 * the caller until the reverifier finishes.
 */
package app.session;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import app.onboarding.ActivityRecord;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlin.coroutines.Continuation;

public final class UploadSessionAction implements Function2 {
    public final ActivityRecord uploadContext;
    public final String sessionId;
    public final ArrayList sessions;

    public UploadSessionAction(ActivityRecord uploadContext, String sessionId, ArrayList sessions) {
        this.uploadContext = uploadContext;
        this.sessionId = sessionId;
        this.sessions = sessions;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
        // withContext can return the suspension marker instead of a value; the continuation then
        // resumes the caller with the reverifier's result once it completes on the IO dispatcher.
        return BuildersKt.withContext(DefaultIoScheduler.INSTANCE, (Function2) (scope, cont) -> SessionBatchReverifierKt.SessionBatchReverifier(this.uploadContext, this.sessionId, this.sessions, (Continuation) cont), continuation);
    }
}
