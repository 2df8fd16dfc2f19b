package app.session

/**
 * The result of uploading one file. terminal means a retry would fail the same way, skipped that
 * the file waits for a later run without costing an attempt, deferral that the run stops and the
 * session is left for later.
 */
class UploadOutcome(
    val success: Boolean,
    val message: String?,
    val terminal: Boolean = false,
    val skipped: Boolean = false,
    val reverifyExhausted: Boolean = false,
    val deferral: DeferReason? = null,
)

/** The outcome of a run's uploads, with which of the two files went up in it. */
class ArtifactUploadResult(val outcome: UploadOutcome, val dataUploaded: Boolean, val videoUploaded: Boolean)

/** The two files of a session that the executor uploads, data first. */
enum class FileKind { DATA, VIDEO }

/** Upload tokens for one file, or why there are none. */
sealed class Preparation {
    class Ready(val tokens: org.json.JSONObject) : Preparation()
    class Failed(val message: String, val terminal: Boolean = false, val skipped: Boolean = false) : Preparation()
}
