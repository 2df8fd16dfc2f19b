package app.session

import sensitive.view.SensitiveViewRegistry
import java.io.File
import kotlinx.coroutines.Job

/**
 * Background task that waits for [newSessionJob] and then disposes of the temporary files.
 *
 * @param newSessionJob Job to wait for before touching the files, if any.
 * @param context Holder of the tracked views used in debug mode.
 * @param tempFiles List of temporary files to dispose of.
 */
suspend fun fileCleanupTask(
    newSessionJob: Job?,
    context: SensitiveViewRegistry,
    tempFiles: List<File>
) {
    // Wait for the job first; failures while waiting are ignored.
    try {
        // A null job means no wait. join returns once the job completes, whether it succeeded,
        // failed or was cancelled.
        newSessionJob?.join()
    } catch (e: Exception) {
        // Safe ignore
    }

    // Read once, so every file takes the same branch.
    val isDebugLogEnabled = DebugLogConfig.isDebugLogEnabled()

    if (isDebugLogEnabled) {
        // In debug mode the files go to the tracked views instead of being deleted.
        tempFiles.forEach { file ->
            (context.trackedViews as FileCleaner)
                .deleteEmptyFile(file)
        }
    } else {
        // Deleting temporary files.
        tempFiles.forEach { it.delete() }
    }
}
