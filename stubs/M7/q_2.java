// Stand-in: kotlinx.coroutines.channels.ProducerCoroutine (the coroutine of produce {} and
// callbackFlow {}) under the obfuscated name M7.q_2; K is its channel. It closes the channel when it
// completes and cancels it when it is cancelled, as the real one does.
package M7;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.channels.ChannelCoroutine;
import kotlinx.coroutines.channels.ProducerScope;

public class q_2<E> extends ChannelCoroutine<E> implements ProducerScope<E> {
    public final c_2<E> K;

    public q_2(CoroutineContext parentContext, c_2<E> channel) {
        super(parentContext, channel, true, true);
        this.K = channel;
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    protected void onCompleted(Unit value) {
        K.close(null);
    }

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        boolean processed = K.cancelImpl$kotlinx_coroutines_core(cause);
        if (!processed && !handled) {
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), cause);
        }
    }
}
