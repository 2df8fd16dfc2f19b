package app.state

import app.hints.ScreenHint
import java.util.concurrent.atomic.AtomicReference

/**
 * Process-wide screen state that frame capture reads: the current screen hint. Created on first
 * use.
 */
class ScreenStateRegistry {
    val hintState = HintState()

    companion object {
        @JvmStatic
        @Volatile
        var instance: ScreenStateRegistry? = null
    }
}

/**
 * Holds the current [ScreenHint]; it starts as a hint that belongs to no screen. Writers replace it
 * with compareAndSet.
 */
class HintState {
    val ref: AtomicReference<ScreenHint> = AtomicReference(ScreenHint())
}
