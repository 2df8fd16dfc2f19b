/*
 * Bundles single-argument callbacks tied to one session id, and switchingField picks the
 * behaviour. Kind 0 takes a Throwable and removes the session from PendingCacheSessions. If that
 * entry was Boolean.TRUE, it also schedules a CacheTask for the session on the UploadManager's
 * scheduler. Every other kind maps a DocumentState to a copy that carries this session id.
 */
package app.session;

import java.util.concurrent.ConcurrentHashMap;

import app.pagelayout.DocumentState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SessionCleanup extends Lambda implements Function1 {
    public final int switchingField;
    public final String sessionId;

    /**
     * The constructor takes the session id first and the kind second; super(1) sets an arity of
     * one.
     */
    public SessionCleanup(String str, int n) {
        super(1);
        this.switchingField = n;
        this.sessionId = str;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.switchingField) {
            case 0: {
                Throwable th = (Throwable)object;
                ConcurrentHashMap concurrentHashMap = PendingCacheSessions.pendingSessions;
                String string2 = this.sessionId;
                Intrinsics.checkNotNullParameter(string2, "sessionId");
                // remove returns the old value, so a missing entry or one mapped to false
                // schedules nothing, and a second call for the same id finds nothing left to
                // schedule.
                if (Intrinsics.areEqual(PendingCacheSessions.pendingSessions.remove(string2), Boolean.TRUE)) {
                    UploadManager uploadManager = UploadManager.getInstance();
                    uploadManager.scheduler.execute(new CacheTask(uploadManager, string2, 1));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DocumentState documentState = (DocumentState)object;
                Intrinsics.checkNotNullParameter(documentState, "it");
                // Kinds 1, 2 and any other value return the same copy; the mask 61 tells
                // copy which fields keep their current values.
                return DocumentState.copy(documentState, this.sessionId, false, null, false, false, 61);
            }
            case 2: {
                DocumentState documentState = (DocumentState)object;
                Intrinsics.checkNotNullParameter(documentState, "it");
                return DocumentState.copy(documentState, this.sessionId, false, null, false, false, 61);
            }
            default: {
                DocumentState documentState = (DocumentState)object;
                Intrinsics.checkNotNullParameter(documentState, "it");
                return DocumentState.copy(documentState, this.sessionId, false, null, false, false, 61);
            }
        }
    }
}
