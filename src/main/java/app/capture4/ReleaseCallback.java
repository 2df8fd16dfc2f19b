/*
 * One-argument callback that removes a BitmapHandle from the manager's set and ignores its
 * argument. kind chooses the variant: 0 only removes the handle, and any other value also
 * decrements the manager's listener counter. Both variants read the handle from a shared reference
 * at call time, so it must be set before the callback runs.
 */
package app.capture4;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.sessionrecovery.SessionRecoveryManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ReleaseCallback extends Lambda implements Function1 {
    public final int kind;
    public final SessionRecoveryManager manager;
    public final Ref.ObjectRef handleRef;

    public ReleaseCallback(SessionRecoveryManager sessionRecoveryManager, Ref.ObjectRef handleRef, int kind) {
        super(1);
        this.kind = kind;
        this.manager = sessionRecoveryManager;
        this.handleRef = handleRef;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // manager.lock is cast to the Set that holds handles, and the handle is removed
                // from it by equals. BitmapHandle keeps Object's equals, so this is identity.
                Set set = (Set) this.manager.lock;
                Ref.ObjectRef objectRef = this.handleRef;
                Object handle = objectRef.element;
                if (handle != null) {
                    set.remove((BitmapHandle) handle);
                    return Unit.INSTANCE;
                }
                // An unset handle throws UninitializedPropertyAccessException naming "handle"; the
                // set is left untouched.
                Intrinsics.throwUninitializedPropertyAccessException("handle");
                throw null;
            default:
                SessionRecoveryManager sessionRecoveryManager = this.manager;
                Set set2 = (Set) sessionRecoveryManager.lock;
                Ref.ObjectRef objectRef2 = this.handleRef;
                Object handle2 = objectRef2.element;
                if (handle2 != null) {
                    set2.remove((BitmapHandle) handle2);
                    // The decrement runs on every call of this variant, whether or not remove
                    // found the handle in the set.
                    sessionRecoveryManager.listener.decrementAndGet();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("handle");
                throw null;
        }
    }
}
