/*
 * Kotlin one-argument function that, given a screen video controller, queues a black placeholder
 * frame stamped offsetMs in the past. It attaches a session-relative time when the session timer
 * can be reached.
 */
package app.session;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class ElapsedTimeUpdater extends kotlin.jvm.internal.Lambda implements Function1 {
	public final long offsetMs;

	public ElapsedTimeUpdater(long offsetMs) {
		super(1);
		this.offsetMs = offsetMs;
	}

	@Override
	public final java.lang.Object invoke(java.lang.Object obj) {
		ScreenVideoController screenVideoController = (ScreenVideoController) obj;
		if (screenVideoController != null) {
			long offsetMs = this.offsetMs;
			FrameScheduler frameScheduler = screenVideoController.frameTicker;
			// Nothing is queued when the controller has no frame ticker or the offset is zero or
			// negative; the function still returns Unit.
			if (frameScheduler != null && offsetMs > 0) {
				Long sessionTimeMs = null;
				SessionTimer timer = null;
				// A failure to reach the session timer is swallowed. sessionTimeMs then stays null
				// and the black frame is still queued, only without a session time.
				try {
					SessionComponents companion = SessionComponents.instance;
					timer = AnalyticsLogger.services().sessionTimer();
				} catch (Exception ignored) {
				}
				callbacks.IndexedCallback callback;
				if (timer != null) {
					callback = new callbacks.IndexedCallback(12, timer);
				} else {
					callback = null;
				}
				// The offset is converted to nanoseconds before subtracting. For example, 250 ms
				// moves the stamp back 250,000,000 ns on the elapsed-realtime clock.
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() - (offsetMs * 1_000_000);
				if (callback != null) {
					sessionTimeMs = ((SessionTimer) callback.target).elapsedMillisAt(elapsedRealtimeNanos);
				}
				AtomicReference queuedFrame = frameScheduler.queuedFrame;
				AtomicLong idCounter = FramePacket.frameIdCounter;
				// set overwrites any frame already waiting, so only the latest queued frame
				// survives.
				queuedFrame.set(AppLifecycleEvent.createBlackFrame(elapsedRealtimeNanos, sessionTimeMs, 47));
			}
		}
		return kotlin.Unit.INSTANCE;
	}
}
