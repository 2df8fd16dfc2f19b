package app.session

/** A request reported to the backend: the app key, what was asked, and its value and flag. */
data class BackendRequest(
    val apiKey: String,
    val requestName: String,
    val value: String?,
    val enabled: Boolean,
)
