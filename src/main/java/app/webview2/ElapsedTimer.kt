package app.webview2

import android.os.SystemClock

/** Milliseconds of uptime since it was made. */
class ElapsedTimer {
    private val startedAt = SystemClock.uptimeMillis()

    fun elapsed(): Long = SystemClock.uptimeMillis() - startedAt
}
