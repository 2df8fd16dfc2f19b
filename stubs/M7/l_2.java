// Stand-in: the runBlocking body of kotlinx.coroutines.channels.trySendBlocking(Unit) under the
// obfuscated name M7.l_2: it sends Unit to the channel, suspending until there is room, and gives
// success (Unit) or, when the send throws, a closed result with the exception.
package M7;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class l_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    private final q_2<Object> channel;
    private int label;

    public l_2(q_2<Object> channel, Continuation<Object> completion) {
        super(2, completion);
        this.channel = channel;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new l_2(channel, (Continuation<Object>) completion);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object scope, Object completion) {
        return new l_2(channel, (Continuation<Object>) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            if (label == 0) {
                label = 1;
                Object sent = channel.send(Unit.INSTANCE, this);
                if (sent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return sent;
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            return new h_2(e);
        }
    }
}
