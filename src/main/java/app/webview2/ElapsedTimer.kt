package app.webview2

import android.os.SystemClock

/** Milliseconds of uptime since it was made. */
class ElapsedTimer {
    private val startedAt = SystemClock.uptimeMillis()

    fun elapsed(): Long = SystemClock.uptimeMillis() - startedAt

    /** Ends a timed step: the milliseconds it took. */
    fun stop(): Long = elapsed()
}
