/*
 * Runs a non-manual session stop tagged with blockName, stores its boolean result (false on any
 * throwable) and counts down the latch in finally, so a waiting thread is released.
 */
package app.session

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

internal suspend fun SessionStopper.latchedBooleanTask(
    blockName: String,
    resultHolder: AtomicBoolean,
    latch: CountDownLatch,
) {
    try {
        val result = stopSession(
            context = null,
            isManual = false,
            crashLog = blockName,
            skipUpload = false,
            listener = null,
        )
        resultHolder.set(result)
    } catch (e: Throwable) {
        resultHolder.set(false)
    } finally {
        latch.countDown()
    }
}
