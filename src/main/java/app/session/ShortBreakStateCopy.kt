package app.session

/**
 * Copy of the usage window with the given fields replaced, as for a Kotlin data class.
 */
fun ShortBreakState.copy(
    configuredDelayMs: Long = this.configuredDelayMs,
    armedDelayMs: Long = this.armedDelayMs,
    backgroundAtMs: Long = this.backgroundAtMs,
    backgroundStopped: Boolean = this.backgroundStopped,
    pausedForAnotherApp: Boolean = this.pausedForAnotherApp,
): ShortBreakState = ShortBreakState(configuredDelayMs, armedDelayMs, backgroundAtMs, backgroundStopped, pausedForAnotherApp)
