package app.capture4

import app.tasks.CaptureTask

/**
 * Applies the app's sensitive rules to the request's windows before a snapshot is taken; main
 * thread only.
 */
internal fun runProbe(request: FrameCaptureRequest, host: CaptureTask) {
    host.applySensitiveRules(host.prepareRequest(request))
}
