// Stand-in: kotlinx.coroutines.channels.BufferedChannel under the obfuscated name M7.c_2. It is a real
// BufferedChannel; the members under obfuscated names hand on to it. Its callers run BufferedChannel's
// inlined tryReceive loop against the counters J and y, the segment N and the cell step A, whose real
// ones kotlinx keeps private. Here those are kept so that each pass of that loop takes one element
// through the real tryReceive: y always shows more sends than receives, A receives or, with nothing to
// receive, answers SUSPEND (the loop then ends with a failed result), and r reports the real closed
// state.
package M7;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.selects.SelectClause2;

public class c_2<E> extends BufferedChannel<E> {
    // the sendersCounter bits of sendersAndCloseStatus
    private static final long SENDERS_MASK = 1152921504606846975L;

    /** receivers */
    public static final AtomicLongFieldUpdater<c_2> J =
            AtomicLongFieldUpdater.newUpdater(c_2.class, "receivers");
    /** sendersAndCloseStatus */
    public static final AtomicLongFieldUpdater<c_2> y =
            AtomicLongFieldUpdater.newUpdater(c_2.class, "sendersAndCloseStatus");
    /** receiveSegment */
    public static final AtomicReferenceFieldUpdater<c_2, Object> N =
            AtomicReferenceFieldUpdater.newUpdater(c_2.class, Object.class, "receiveSegment");

    private static final MethodHandle TRY_SEND;
    private static final MethodHandle TRY_RECEIVE;

    static {
        // trySend and tryReceive return an inline ChannelResult, so Kotlin gives them names Java can't write
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            TRY_SEND = lookup.findVirtual(BufferedChannel.class, "trySend-JP2dKIU",
                    MethodType.methodType(Object.class, Object.class));
            TRY_RECEIVE = lookup.findVirtual(BufferedChannel.class, "tryReceive-PtdJZtk",
                    MethodType.methodType(Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private volatile long receivers;
    private volatile long sendersAndCloseStatus = SENDERS_MASK;
    private volatile Object receiveSegment = new k_2(0L);

    public c_2(int capacity, Function1<? super E, kotlin.Unit> onUndeliveredElement) {
        super(capacity, onUndeliveredElement);
    }

    // BufferedChannel's onSend is typed for BufferedChannel, SendChannel's for SendChannel: Kotlin's
    // variance lets one be both, Java needs this raw override.
    @Override
    @SuppressWarnings("rawtypes")
    public SelectClause2 getOnSend() {
        return super.getOnSend();
    }

    /** trySend(element): Unit on success, else a failed result (h_2 when the channel is closed). */
    public final Object d(Object element) {
        Object holder;
        try {
            holder = (Object) TRY_SEND.invokeExact((BufferedChannel) this, element);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
        return result(holder);
    }

    /** closeOrCancelImpl(cause, cancel) */
    public final boolean h(Throwable cause, boolean cancel) {
        return closeOrCancelImpl(cause, cancel);
    }

    /** isClosed(sendersAndCloseStatus, isClosedForReceive): the channel's real closed state. */
    public final boolean r(long sendersAndCloseStatus, boolean forReceive) {
        return forReceive ? isClosedForReceive() : isClosedForSend();
    }

    /** closeCause */
    public final Throwable m() {
        return getCloseCause();
    }

    /** sendersCounter */
    public final long p() {
        return sendersAndCloseStatus & SENDERS_MASK;
    }

    /** findSegmentReceive(id, startFrom) */
    public final k_2 l(long id, k_2 startFrom) {
        k_2 segment = new k_2(id);
        N.set(this, segment);
        return segment;
    }

    /** updateCellReceive(segment, index, r, waiter): the element received, or SUSPEND when none is there. */
    public final Object A(k_2 segment, int index, long r, Object waiter) {
        Object holder;
        try {
            holder = (Object) TRY_RECEIVE.invokeExact((BufferedChannel) this);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
        return holder instanceof ChannelResult.Failed ? e_2.m : holder;
    }

    /** waitExpandBufferCompletion(globalIndex): no buffer expansion is pending here. */
    public final void C(long globalIndex) {
    }

    // A real ChannelResult holder as the M7 results.
    private static Object result(Object holder) {
        if (holder instanceof ChannelResult.Closed) {
            return new h_2(((ChannelResult.Closed) holder).cause);
        }
        if (holder instanceof ChannelResult.Failed) {
            return j.b;
        }
        return holder;
    }
}
