package app.actions

import app.screenaction.compose.ComposeRootsProvider
import app.screenaction.provider.ComposeScreenActionProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The screen action tracking's shared parts, set up once on first use (see ScreenActionSupplier):
 * the scope its trackers run in, the context that scope is made from, and the Compose providers,
 * which stay null when the app has no Compose.
 */
class ScreenActionModule {

    @JvmField
    var scope: CoroutineScope? = null

    @JvmField
    var scopeContext: CoroutineContext? = null

    @JvmField
    var composeScreenActionProvider: ComposeScreenActionProvider? = null

    @JvmField
    var composeRootsProvider: ComposeRootsProvider? = null

    companion object {
        /** The process-wide module that the session container is made with. */
        @JvmField
        var instance: ScreenActionModule? = null
    }
}
