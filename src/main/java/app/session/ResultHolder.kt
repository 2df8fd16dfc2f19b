package app.session

/**
 * A resolved cancel endpoint: [url], and whether it came from a fresh verification and should be
 * stored on the session ([persist]).
 */
data class ResultHolder(val url: String, val persist: Boolean)
