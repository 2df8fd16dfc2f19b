package app.hints

/**
 * What the app tells frame capture about the screen it shows: the id of the screen the hint belongs
 * to (0 for none), a screen name, a title, subtitle and details, and whether a frame of that screen
 * has already been captured with it.
 */
data class ScreenHint(
    val screenId: Long = 0L,
    val screenName: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val details: Any? = null,
    val captured: Boolean = false,
)
