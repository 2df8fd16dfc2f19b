package com.uxcam.screenaction.log

/**
 * A log line built only when [Verbose] is about to write it, so that nothing is formatted while
 * logging is off.
 */
fun interface LogMessage {
    fun build(): String
}
