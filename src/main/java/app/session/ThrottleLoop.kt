/*
 * Paces frame capture for kind 0: each pass encodes a frame, then sleeps until the next slot on a
 * fixed nanosecond grid, and the slots come closer together while the freeze rule is active. Any
 * other kind makes a single runTick call with the stored lastTick.
 */
package app.session

import kotlinx.coroutines.delay

internal class ThrottleLoop(
    private val kind: Int,
    private val throttler: FrameScheduler,
    private var lastTick: Long = 0L
) {
    suspend fun run() {
        if (kind == 0) {
            var lastCaptureNs = throttler.clock()
            while (throttler.running.get()) {
                this.lastTick = lastCaptureNs
                throttler.captureAndEncodeFrame()
                val rule = throttler.freezeState
                var intervalNs = throttler.minFrameIntervalNs
                val nowNs = throttler.clock()
                if (rule.enabled && nowNs < rule.freezeUntil) {
                    // With a 40_000_000 ns minimum interval and priority 4, captures come every
                    // 10_000_000 ns, and the result never drops below 1 ns.
                    intervalNs /= rule.priority.toLong()
                    if (intervalNs < 1L) intervalNs = 1L
                }
                lastCaptureNs += intervalNs
                val afterNs = throttler.clock()
                // Missed slots are skipped, not caught up: with a deadline of 10 ms, a 10 ms
                // interval and now at 35 ms, the next deadline becomes 40 ms.
                while (lastCaptureNs <= afterNs) {
                    lastCaptureNs += intervalNs
                }
                // Rounds nanoseconds up to whole milliseconds so the delay never wakes early, so
                // 5_000_001 ns becomes 6 ms.
                val sleepMs = (lastCaptureNs - afterNs + 999_999L) / 1_000_000L
                if (sleepMs > 0L) {
                    this.lastTick = lastCaptureNs
                    delay(sleepMs)
                }
            }
        } else {
            throttler.runTick(this.lastTick)
        }
    }
}
