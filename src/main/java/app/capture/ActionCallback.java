package app.capture;

import java.util.concurrent.atomic.AtomicReference;

import app.session.FrameCapturer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a frame capture completes. Kind 1 releases the capturer's frame slot, but only while
 * the slot still holds this capture's ticket, so a later capture's claim is never released.
 */
public final class ActionCallback implements Function0 {
    public final int kind;
    public final Object target;
    public final Object ticket;

    public ActionCallback(int kind, Object target, Object ticket) {
        this.kind = kind;
        this.target = target;
        this.ticket = ticket;
    }

    @Override
    public final Object invoke() {
        AtomicReference slot = ((FrameCapturer) this.target).lastFrame;
        while (!slot.compareAndSet(this.ticket, null) && slot.get() == this.ticket) {
        }
        return Unit.INSTANCE;
    }
}
