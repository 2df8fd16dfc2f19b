package app.session

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/*
 * The offline session count of a counting coordinator (kind 9, built over an OfflineCounterStore):
 * the sessions recorded offline that still wait on the device. Reads and writes go under the
 * coordinator's lock, as its decrement does; missing preferences read as 0.
 */

private const val OFFLINE_COUNT_KEY = "current_offline_session_count"

/** True while fewer than [maxAllowed] offline sessions are counted. */
internal fun SessionCoordinator.canStartOfflineSession(maxAllowed: Int): Boolean =
    (data as ReentrantLock).withLock {
        val preferences = (primary as OfflineCounterStore).preferences
        (preferences?.getInt(OFFLINE_COUNT_KEY, 0) ?: 0) < maxAllowed
    }

/** Counts one more offline session; apply() persists asynchronously. */
internal fun SessionCoordinator.incrementOfflineSessionCount() {
    (data as ReentrantLock).withLock {
        val preferences = (primary as OfflineCounterStore).preferences ?: return
        val count = preferences.getInt(OFFLINE_COUNT_KEY, 0)
        preferences.edit().putInt(OFFLINE_COUNT_KEY, count + 1).apply()
    }
}
