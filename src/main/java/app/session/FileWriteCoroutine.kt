/*
 * Appends one UTF-8 line to a file once the given job finishes; any exception is printed, not
 * thrown.
 */
package app.session

import kotlinx.coroutines.Job as c0_2
import java.io.File
import java.io.FileOutputStream

suspend fun FileWriteCoroutine( pending: c0_2, fh: FileHolder, text: String) {
    try {
        pending.join()
        val file = fh.file as File
        val line = "$text\n"
        FileOutputStream(file, true).use { out ->
            out.write(line.toByteArray(Charsets.UTF_8))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
