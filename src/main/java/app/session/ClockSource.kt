package app.session

import android.os.SystemClock

/**
 * The FrameScheduler's clock: monotonic nanoseconds, the same base as a FramePacket's
 * monotonicCaptureNs.
 */
internal object ClockSource : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtimeNanos()
}
