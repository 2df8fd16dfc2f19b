package app.compose

import android.view.View
import android.view.ViewGroup
import app.window.RootData

/**
 * Finds the Compose hosts in a window.
 */
object RootHelper {
    private const val ANDROID_COMPOSE_VIEW = "androidx.compose.ui.platform.AndroidComposeView"

    /**
     * Every AndroidComposeView under the root's view, depth first in child order. Matched by exact
     * class name, so the check works without Compose on the class path.
     */
    @JvmStatic
    fun collectComposeComponents(rootData: RootData): List<View> {
        val found = ArrayList<View>()
        collect(rootData.view, found)
        return found
    }

    private fun collect(view: View, found: MutableList<View>) {
        if (view.javaClass.name == ANDROID_COMPOSE_VIEW) {
            found.add(view)
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collect(view.getChildAt(i), found)
            }
        }
    }
}
