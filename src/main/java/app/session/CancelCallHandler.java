package app.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;

/**
 * Cancellation handler of a suspended request. Kind 0 cancels the HTTP call it was given, so a
 * cancelled coroutine also cancels its call.
 */
public final class CancelCallHandler implements Function1<Throwable, Unit> {
    public final int kind;
    public final Object target;

    public CancelCallHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (this.kind == 0) {
            ((Call) this.target).cancel();
        }
        return Unit.INSTANCE;
    }
}
