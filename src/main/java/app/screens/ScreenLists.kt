package app.screens

import app.session.ScreenTransition

/** Builds a session's list of screens. */
object ScreenLists {
    @JvmStatic
    fun of(vararg screens: ScreenTransition): List<ScreenTransition> = screens.toList()
}
