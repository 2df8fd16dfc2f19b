package app.screenaction.compose

/**
 * Whether Jetpack Compose UI is on the class path, so that Compose screens can be looked into.
 * Read once.
 */
val isComposeAvailable: Boolean by lazy {
    try {
        Class.forName("androidx.compose.ui.platform.AndroidComposeView")
        true
    } catch (e: ClassNotFoundException) {
        false
    } catch (e: LinkageError) {
        false
    }
}
