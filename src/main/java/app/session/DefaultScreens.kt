package app.session

/** The screens a timeline starts from before any screen is known. */
object DefaultScreens {
    /** The "unknown" screen at time 0, which stands until the first real screen is tagged. */
    @JvmField
    val INITIAL = ScreenTransition(0L, "unknown", 0L, false, null, null, false, emptyList<Any>())
}
