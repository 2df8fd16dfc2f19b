/*
 * Captures one screen frame and packs it with its screen context into a FramePacket, or returns
 * null when the frame is skipped or fails. A view-root readiness gate runs first. Then the
 * activity, rotation, screen lookup and hint feed captureScreen. Afterwards the first frame of
 * each screen is reported to the listener, and the shared hint state is marked as captured.
 * lastTimestamp persists between calls and times how long the gate has stayed pending.
 */
package app.session

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import app.probe.ProbeInstaller
import app.hints.ScreenHint
import app.state.ScreenStateRegistry
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Returns null in four cases: a still-pending gate, no current Activity, a failed capture, or any
 * exception; otherwise it returns the built packet.
 */
internal suspend fun ScreenCaptureManager.captureFrameTask(): FramePacket? {
    val frameId = sequenceCounter.incrementAndGet()
    val captureTimestamp = System.currentTimeMillis()
    val frameTimeNanos = mainDispatcher()

    return try {
        val pendingGate = captureHelper.value.viewRoots.any { !it.isReady() }
        if (pendingGate) {
            // lastTimestamp keeps the time the gate was first seen pending and is cleared once all
            // roots are ready. For example, if the gate is first pending at 5 s, frames up to
            // exactly 7 s are skipped and a frame at 7.1 s is captured.
            if (lastTimestamp == 0L) {
                lastTimestamp = frameTimeNanos
            }

            // An unready gate holds back capturing for at most two seconds
            if (frameTimeNanos - lastTimestamp <= 2_000_000_000L) {
                return captureGate(frameId)
            }
        } else {
            lastTimestamp = 0L
        }

        val activity = ProbeInstaller.currentContext() as? Activity
        if (activity == null) {
            telemetry.recordCaptureSkipped("no_activity", frameId)
            return null
        }

        // Before API level R the deprecated defaultDisplay supplies the rotation; later levels
        // read activity.display and fall back to ROTATION_0 when it is null.
        val displayRotation = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.rotation
        } else {
            activity.display?.rotation ?: Surface.ROTATION_0
        }
        val orientation = activity.resources.configuration.orientation

        val frameState = sessionScope.currentState()

        // Without a screen id the screen is looked up by the frame's session time
        val screenInfo = try {
            val screenIndex = screenIndexProvider()
            val screenId = frameState.contextId
            // A non-zero contextId is looked up directly by id, and there is no fallback to the
            // time-based search when that id is missing.
            if (screenId != 0L) {
                if (screenIndex != null) {
                    screenIndex.store.snapshot.byId[screenId]?.let { screenIndex.build(it as ScreenTransition) }
                } else {
                    null
                }
            } else if (screenIndex != null) {
                // The elapsed milliseconds are scaled by 1000 to form the lookup key, and an entry
                // with contextId 0 is treated as no match.
                val lookupTime = Sdk.getCore().getDeviceInfoProvider().elapsedMillisAt(frameTimeNanos) * 1000L
                val entry = screenIndex.store.findSessionAt(lookupTime)
                if (entry != null && entry.contextId != 0L) screenIndex.build(entry) else null
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        val hint = try {
            screenHintProvider()
        } catch (e: Exception) {
            null
        }

        // The hint title wins over the screen's current name unless it is null or blank; for
        // example, a hint title of "  " falls through to the screen name.
        val title = arrayOf(hint?.title, screenInfo?.currentScreenName).firstOrNull { !it.isNullOrBlank() }?.trim()
        val hintNames = hint?.screenName?.let { listOf(it) } ?: emptyList()
        val extraNames = hintNames + (screenInfo?.aliases as List<String>? ?: emptyList())
        // The order is overlays, then primary screen, then hint name, then aliases; blanks are
        // dropped and distinct keeps the first occurrence of each name.
        val screenNames = ((frameState.overlayScreens + listOf(frameState.primaryScreen)).map { (it as ScreenInfo).screenName } + extraNames)
            .filter { !it.isBlank() }
            .distinct()

        val capture = captureScreen(
            activity,
            frameState.primaryScreen.screenName,
            title,
            hint?.subtitle,
            hint?.details,
            frameState.contextId,
            frameState.stableFromNs != null,
            screenNames,
        )
        if (capture == null) {
            telemetry.recordCaptureSkipped("capture_failed", frameId)
            return null
        }

        val occlusionRequest = frameState.stableFromNs
        // The context is rebuilt only when stableFromNs is set and the frame precedes validFromNs;
        // it then carries the frame time and the same stableFromNs value.
        val adjustedState = if (occlusionRequest != null && frameTimeNanos < frameState.validFromNs) {
            ScreenContext(
                frameState.contextId,
                frameState.primaryScreen,
                frameState.overlayScreens,
                frameTimeNanos,
                occlusionRequest,
                frameState.sessionEpoch,
            )
        } else {
            frameState
        }

        val viewRoots = OcclusionContext(WeakReference(activity), capture.viewRoots)
        val sessionTime = Sdk.getCore().getDeviceInfoProvider().elapsedMillisAt(frameTimeNanos)
        // READY_FOR_OCCLUSION is chosen from the adjusted context, so the rebuild above decides
        // which origin the packet gets.
        val status = if (adjustedState.stableFromNs != null && frameTimeNanos >= adjustedState.validFromNs) {
            FrameOrigin.READY_FOR_OCCLUSION
        } else {
            FrameOrigin.CAPTURED
        }
        // Integer division truncates, so 25,400,000 ns gives 25 ms.
        val latencyMs = (SystemClock.elapsedRealtimeNanos() - frameTimeNanos) / 1000000
        val result = FramePacket(
            frameId,
            capture.bitmap,
            displayRotation,
            orientation,
            frameTimeNanos,
            captureTimestamp,
            sessionTime,
            adjustedState,
            status,
            capture.captureMethod,
            latencyMs,
            capture.returnToPool,
            viewRoots,
            frameState.contextId != 0L,
            0,
        )
        telemetry.capturedFrames.incrementAndGet()

        // Each screen of the active epoch is reported to the listener once
        val listener = screenListener
        if (listener != null) {
            val epoch = activeEpoch.get()
            // Long.MIN_VALUE means no epoch filter. Because add returns false for an id already in
            // the set, repeat frames of the same screen are not reported again.
            if ((epoch == Long.MIN_VALUE || frameState.sessionEpoch == epoch) && reportedScreenIds.add(frameState.contextId)) {
                listener.onScreenCaptured(ScreenCapturedEvent(frameState.contextId, sessionTime, frameTimeNanos))
            }
        }

        val screenId = frameState.contextId
        // Frames without a screen id skip the shared hint update.
        if (screenId == 0L) {
            return result
        }
        try {
            if (ScreenStateRegistry.instance == null) {
                ScreenStateRegistry.instance = ScreenStateRegistry()
            }
            val registry = ScreenStateRegistry.instance!!
            @Suppress("UNCHECKED_CAST")
            val reference = registry.hintState.ref as AtomicReference<ScreenHint>
            // The loop stops when the hint belongs to another screen or is already captured. It
            // retries only if another thread replaced the reference between get and compareAndSet.
            while (true) {
                val current = reference.get()
                if (screenId != current.screenId || current.captured) {
                    break
                }
                if (reference.compareAndSet(current, current.copy(captured = true))) {
                    break
                }
            }
        } catch (e: Throwable) {
            // Marking the hint as captured is best effort
        }
        result
    } catch (error: Exception) {
        reportFrameError(frameId, error)
    }
}

/**
 * Readiness is checked again here, so the reason is "gate_" plus the first unready root's
 * description, or "gate_not_ready" if none is unready now.
 */
private fun ScreenCaptureManager.captureGate(frameId: Long): FramePacket? {
    telemetry.recordCaptureSkipped(
        "gate_${captureHelper.value.viewRoots.firstOrNull { !it.isReady() }?.describe() ?: "not_ready"}",
        frameId,
    )
    return null
}

/**
 * Declared Nothing? and always returns null, so callers can return its result directly as the
 * skipped frame.
 */
private fun ScreenCaptureManager.reportFrameError(frameId: Long, error: Exception): Nothing? {
    telemetry.captureErrors.incrementAndGet()
    Log.d("EncodingTelemetry", "recordCaptureError: frameId=$frameId, error=${error.message}")
    val params = HashMap<String, String?>()
    // This produces the event name "[ Frame Capture Error ]".
    val event = "[ #event# ]".replace("#event#", "Frame Capture Error")
    params["site_of_error"] = "EncodingTelemetry::recordCaptureError()"
    params["frame_id"] = frameId.toString()
    params["error"] = error.message
    Sdk.logError(event, params)
    return null
}
