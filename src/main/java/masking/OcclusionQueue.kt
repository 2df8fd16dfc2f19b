package masking

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The occlusion rules that the occlusion controller applies. Changes are [post]ed to the main
 * thread, where the controller reads them; the list itself can be read from any thread.
 */
class OcclusionQueue : CopyOnWriteArrayList<Any?>() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs [block] on the main thread, after what is already queued there. */
    fun post(block: () -> Unit) {
        mainHandler.post(block)
    }
}
