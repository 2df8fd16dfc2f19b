package app.session

import android.support.v4.media.session.a_2
import com.uxcam.screenaction.log.Verbose
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

/**
 * Captures frames from [frameSource], hands them to [encoder] and keeps the
 * last captured frame so a trailing fill frame can be emitted when capture stops.
 */
internal class FrameScheduler(
    val frameSource: FrameSource,
    val encoder: SessionListener,
    val frameRate: Int,
    val freezeGapNs: Long,
    val freezeState: FreezeState,
) {
    // Job that is cancelled and joined when the scheduler stops.
    var pendingSource: Job? = null

    val clock: ClockSource = ClockSource

    init {
        require(frameRate > 0) { "Frame rate must be positive" }
    }

    val running = AtomicBoolean(false)

    // While set, no frame is pulled from the frame source; a default packet is used instead.
    val stopped = AtomicBoolean(false)

    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * At 30 fps this is 33_333_333 ns; the floor of 1 keeps it positive when frameRate exceeds one
     * billion.
     */
    val minFrameIntervalNs: Long = (1_000_000_000L / frameRate.toLong()).coerceAtLeast(1L)

    // Set once the leading fill check has run for the first captured frame.
    val freezeFillPending = AtomicBoolean(false)

    /**
     * -1 means nothing has been published yet; emitTrailingFreezeFill returns early while it is
     * negative.
     */
    val lastPtsUs = AtomicLong(-1L)

    // Last captured frame whose bitmap is still held by the scheduler.
    val pendingFrame = AtomicReference<RetainedFrame?>(null)

    // Set by the first call to `emitTrailingFreezeFill`.
    val trailingFillDone = AtomicBoolean(false)

    // Packet that is encoded on the next cycle instead of capturing a new frame.
    @JvmField
    val queuedFrame = AtomicReference<FramePacket?>(null)

    suspend fun captureAndEncodeFrame() {
        try {
            // A queued packet takes precedence over both capture and the stopped state, and skips
            // the leading fill check.
            val queued = queuedFrame.getAndSet(null)
            if (queued != null) {
                encoder.configure2(queued)
                publishFrame(ScheduledFrame(queued, null))
                return
            }
            val packet = if (stopped.get()) {
                AppLifecycleEvent.createBlackFrame(null, null, 0)
            } else {
                frameSource.nextFrame() as FramePacket?
            } ?: return
            val frame = if (!isCapturedFrame(packet)) {
                ScheduledFrame(packet, null)
            } else {
                // The copy is marked SCHEDULED, while the packet's own returnToPool is kept
                // separately so the bitmap can later be passed back with it.
                ScheduledFrame(
                    FramePacket(packet.frameId, packet.bitmap, packet.rotation, packet.orientation, packet.monotonicCaptureNs,
                        packet.wallClockMs, packet.captureTimeRelativeMs, packet.screenContext, packet.capturedScreenName,
                        FrameOrigin.SCHEDULED, packet.captureMethod, packet.captureDurationMs, packet.returnToPool,
                        packet.occlusionContext, packet.occlusionConfirmed),
                    packet.returnToPool,
                )
            }
            try {
                if (freezeGapNs > 0L && !stopped.get()) {
                    val first = frame.packet
                    // The compareAndSet lets only one cycle run this check, and the flag stays set
                    // even when no fill is emitted.
                    if (first.bitmap != null && first.occlusionConfirmed && freezeFillPending.compareAndSet(false, true)) {
                        // If the first captured frame arrives more than one frame interval
                        // after freezeGapNs, emit a fill frame anchored at freezeGapNs.
                        val startNs = freezeGapNs
                        // Example: freezeGapNs 1_000_000_000 and first frame at 1_050_000_000 ns
                        // at 30 fps gives a 50 ms gap, which is over 33.3 ms, so a fill frame is
                        // emitted at 1_000_000_000.
                        if (first.monotonicCaptureNs - startNs > minFrameIntervalNs) {
                            // Keeps returnToPool and the occlusion context; the copy is a FreezeFrame
                            // ready for encoding.
                            val leadingPacket = FramePacket.copy(
                                first, FramePacket.frameIdCounter.incrementAndGet(), null, startNs, 0L, null, 0xC000,
                            )
                            encoder.configure2(leadingPacket)
                            // publishFrame overwrites this once the captured frame itself is
                            // encoded.
                            lastPtsUs.set(0L)
                        }
                    }
                }
                encoder.configure2(frame.packet)
                publishFrame(frame)
            } catch (e: Exception) {
                // The frame failed before publishFrame could retain it, so its bitmap is passed
                // back here.
                if (isCapturedFrame(frame.packet)) {
                    val bitmap = frame.packet.bitmap
                    if (bitmap != null) {
                        a_2.releaseCapturedBitmap(bitmap, frame.originalReturnToPool)
                    }
                }
                // The outer catch logs and reports the error, and the caller never sees it.
                throw e
            }
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Error in frame capture/encode cycle: " + e.message,
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
            val map = HashMap<String, String?>()
            val event = "[ #event# ]".replace("#event#", "EXCEPTION")
            map["site_of_error"] = "FrameScheduler::captureAndEncodeFrame()"
            map["reason"] = e.message
            Sdk.logError(event, map)
        }
    }

    suspend fun runTick(t0: Long) {
        val pending = pendingSource
        pendingSource = null
        // The job is cancelled and joined before the fill, so no capture cycle can change
        // pendingFrame or lastPtsUs while it runs.
        running.set(false)
        if (pending != null) {
            collectSource(pending)
        }
        try {
            emitTrailingFreezeFill(t0)
        } finally {
            // The retained frame is released even if the fill throws.
            val leftover = pendingFrame.getAndSet(null)
            if (leftover != null) {
                val bitmap = leftover.packet.bitmap
                if (bitmap != null) {
                    a_2.releaseCapturedBitmap(bitmap, leftover.originalReturnToPool)
                }
            }
        }
    }

    /**
     * Cancels [source] and waits for it to finish; exceptions are ignored.
     */
    suspend fun collectSource(source: Job) {
        try {
            source.cancel(null)
            source.join()
        } catch (_: Exception) {
        }
    }

    /**
     * Stops the pending job and releases the retained frame without
     * emitting a trailing fill frame.
     */
    suspend fun flushPending() {
        val pending = pendingSource
        pendingSource = null
        running.set(false)
        if (pending != null) {
            collectSource(pending)
        }
        val leftover = pendingFrame.getAndSet(null)
        if (leftover != null) {
            val bitmap = leftover.packet.bitmap
            if (bitmap != null) {
                a_2.releaseCapturedBitmap(bitmap, leftover.originalReturnToPool)
            }
        }
    }

    fun stopBlocking() {
        runBlocking(Dispatchers.Default) {
            flushPending()
        }
    }

    /**
     * Emits, at most once, a frame without bitmap at [stopAnchorMs] (in µs),
     * derived from the retained last captured frame, so the output extends to the stop time.
     */
    fun emitTrailingFreezeFill(stopAnchorMs: Long) {
        // Only the first call can emit a fill, including calls that return early below.
        if (!trailingFillDone.compareAndSet(false, true)) return
        if (stopAnchorMs <= 0L) return
        val lastPts = lastPtsUs.get()
        if (lastPts < 0L) return
        val src = pendingFrame.get() ?: return
        val bmp = src.packet
        val deltaUs = stopAnchorMs - lastPts
        // The last published frame is at or after the stop anchor, so there is nothing to extend.
        if (deltaUs <= 0L) {
            val map = HashMap<String, String?>()
            val event = "[ #event# ]".replace("#event#", "Trailing Freeze Fill Race")
            map["site_of_error"] = "FrameScheduler::emitTrailingFreezeFill()"
            map["last_pts_us"] = lastPts.toString()
            map["stop_anchor_pts_us"] = stopAnchorMs.toString()
            Sdk.logWarning(event, map)
            return
        }

        // Example: an anchor of 5_250_000 µs gives 5250 ms. For a source with
        // captureTimeRelativeMs 5000 and monotonicCaptureNs 9_000_000_000, the copy's
        // monotonicCaptureNs becomes 9_250_000_000.
        val emittedAtMs = stopAnchorMs / 1000L
        val extendPacket =
            FramePacket.copy(
                bmp,
                FramePacket.frameIdCounter.incrementAndGet(),
                null,
                (emittedAtMs - bmp.captureTimeRelativeMs) * 1_000_000L + bmp.monotonicCaptureNs,
                emittedAtMs,
                null,
                0xC000,
            )
        try {
            encoder.configure2(extendPacket)
            // This is updated only when encoding succeeds. On failure the exception is only
            // logged.
            lastPtsUs.set(emittedAtMs * 1000L)
        } catch (t: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Trailing boundary frame failed to encode: " + t.message,
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
    }

    fun publishFrame(f: ScheduledFrame) {
        val packet = f.packet
        val srcPtsUs = packet.captureTimeRelativeMs * 1000L
        lastPtsUs.set(srcPtsUs)
        if (isCapturedFrame(packet)) {
            val contentId = packet.screenContext.contextId
            val emittedAt = clock().toLong()
            val st = freezeState
            if (st.enabled) {
                val prev = st.lastContentId
                st.lastContentId = contentId
                // Long.MIN_VALUE marks that there is no previous content. A change of content
                // extends freezeUntil by holdTime from now.
                if (prev != Long.MIN_VALUE && prev != contentId) {
                    st.freezeUntil = emittedAt + st.holdTime
                }
            }
            // Keep only the newest captured frame and release the one it replaces.
            val displacedEncoderView = pendingFrame.getAndSet(
                RetainedFrame(packet, f.originalReturnToPool)
            )
            if (displacedEncoderView != null) {
                val bitmap = displacedEncoderView.packet.bitmap
                if (bitmap != null) {
                    a_2.releaseCapturedBitmap(bitmap, displacedEncoderView.originalReturnToPool)
                }
            }
        } else if (packet.captureMethod == "BlackFrame") {
            // A black frame drops the retained captured frame.
            val displacedEncoderView = pendingFrame.getAndSet(null)
            if (displacedEncoderView != null) {
                val bitmap = displacedEncoderView.packet.bitmap
                if (bitmap != null) {
                    a_2.releaseCapturedBitmap(bitmap, displacedEncoderView.originalReturnToPool)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun isCapturedFrame(packet: FramePacket): Boolean {
            // The packet must have a bitmap and the captured flag, and must not be a BlackFrame or
            // FreezeFrame.
            return packet.bitmap != null &&
                packet.captureMethod != "BlackFrame" &&
                packet.captureMethod != "FreezeFrame" &&
                packet.occlusionConfirmed
        }
    }
}
