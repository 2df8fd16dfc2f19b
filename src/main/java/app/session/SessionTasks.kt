/*
 * Periodic cleanup task for CancelGateway's session states. After a five-minute delay it removes
 * expired entries and logs counts when verbose logging is on. Under watchdogLock it then clears
 * watchdogJob and reschedules through ensureWatchdog while timestamped entries remain.
 */
package app.session

import com.uxcam.screenaction.log.Verbose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlin.concurrent.withLock

// Drops cancelled or failed session states that finished more than five minutes ago.
suspend fun CancelGateway.cleanupCompletedSessions() {
    // The delay comes first, so each run waits five minutes before it scans.
    delay(300000L)
    val now = System.currentTimeMillis()
    // Example: with now at 1,000,000 ms, a FAILED entry completed at 600,000 is 400,000 ms old and
    // is removed; one completed at 800,000 is kept.
    val expired = sessionStates.entries.filter { entry ->
        val value = entry.value
        val completedAt = value.completedAtMs
        if (completedAt != null && now - completedAt > 300000L) {
            val status = value.state
            status == SessionState.CANCELLED || status == SessionState.FAILED
        } else {
            false
        }
    }.map { it.key }
    // Counts only successful removals, so the summary log is skipped when nothing was removed.
    var cleaned = 0
    for (sessionId in expired) {
        try {
            // A failure to remove one id is logged, and the loop continues with the remaining ids.
            sessionStates.remove(sessionId)
            cleaned++
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal("[CANCEL_GATEWAY] Cleaned up session state: $sessionId", Verbose.LogLevel.DEBUG, Verbose.LogTag.SESSION)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal("[CANCEL_GATEWAY] Error cleaning up session $sessionId: ${e.message}", Verbose.LogLevel.ERROR, Verbose.LogTag.SESSION)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }
    if (cleaned > 0) {
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal("[CANCEL_GATEWAY] Cleaned up $cleaned completed sessions", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // watchdogJob is cleared under the lock. A new run is scheduled while any entry has
    // completedAtMs, including ones not yet expired or not cancelled or failed.
    watchdogLock.withLock {
        watchdogJob = null
        if (sessionStates.values.any { it.completedAtMs != null }) {
            ensureWatchdog()
        }
    }
}

