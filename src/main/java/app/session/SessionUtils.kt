/*
 * Gathers session helpers around a single data path. A session JSON file is read, marked as a
 * crash session and written back through writeDataArtifact, which writes a temporary file (plain
 * UTF-8, or a zip holding an encrypted gzip entry plus a key entry) and then renames it into
 * place. Other helpers turn JSON filter configs into criteria, walk fragment managers recursively
 * for visibility and names, and build app, plugin and crash-report data. canUploadSession keeps a
 * month number and a mobile-data counter in shared preferences. It resets both when the month
 * changes, then gates uploads on network type and the remaining quota.
 */
package app.session

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Rect
import android.support.v4.media.session.a_2
import android.util.Pair
import android.view.View
import app.uxcam.SdkBridge
import app.build.DataRegion
import app.crypto.ActivityRecord
import app.logging.SessionFileEvent
import app.logging.ThrowableLogMessage
import app.playback.Environment
import app.plugin.CrossPlatformPlugin
import app.probe.ProbeInstaller
import app.screens.ScreenLists
import com.uxcam.screenaction.log.Verbose
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import q0.J_2
import q0.r_2
import q0.v_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Most behaviour sits in static companion members. The instance methods build crash reports, parse
 * filter arrays and decide whether uploads may run, and they hold no per-instance state.
 */
class SessionUtils() : PairEventListener {

    /**
     * Ignores its argument and delegates to the no-argument constructor.
     */
    constructor(connectivityChecker: ConnectivityChecker) : this()

    /**
     * The variant number is ignored, so every constructor yields an identical, stateless object.
     */
    constructor(variant: Int) : this()

    companion object {
        // Both shared instances are distinct objects built with the same argument, so they behave
        // identically.
        @JvmField val primaryInstance = SessionUtils(0)
        @JvmField val secondaryInstance = SessionUtils(0)
        // buildPluginInfo accepts a plugin type only on an exact, case-sensitive match with one of
        // these five names.
        @JvmField val crossPlatformFrameworks = arrayOf("cordova", "xamarin", "react-native", "appcelerator", "flutter")

        @JvmStatic
        fun writeDataArtifact(content: String, target: File, useCompression: Boolean): Long {
            // parentFile is null for a bare relative name such as File("data.txt"), which fails
            // here before anything is written.
            val directory = target.parentFile
                ?: throw IOException("Data artifact destination has no parent: ${target.absolutePath}")
            if (!directory.exists() && !directory.mkdirs()) {
                throw IOException("Failed to create data artifact directory: ${directory.absolutePath}")
            }
            // The temp file is created beside the target so the final renameTo stays within one
            // directory.
            val scratch = File.createTempFile(target.name, ".tmp", directory)
            try {
                val bytes = if (useCompression) writeZipArtifact(scratch, content) else writePlainArtifact(scratch, content)
                // Both the counted byte total and the on-disk length must be positive, so empty
                // content always ends in this IOException for either format.
                if (bytes <= 0L || !scratch.exists() || scratch.length() <= 0L) {
                    throw IOException("Temporary data artifact was not written: ${scratch.absolutePath}")
                }
                // If the rename fails, the target is left untouched and the caller gets an
                // IOException rather than a partial file.
                if (!scratch.renameTo(target)) {
                    throw IOException("Failed to publish data artifact: ${target.absolutePath}")
                }
                // The returned count is the uncompressed UTF-8 size of content, as counted by the
                // writer helpers, not the size of the file on disk.
                return bytes
            } finally {
                // This runs on success too. After a successful rename the scratch path no longer
                // exists, so only a leftover temp from a failed write is deleted, and a failed
                // delete is only logged.
                if (scratch.exists() && !scratch.delete()) {
                    Verbose.debugW(SessionFileEvent(scratch, 9), Verbose.LogTag.SESSION_UPLOAD)
                }
            }
        }

        // Counts the bytes that actually reach the file, so multi-byte characters count fully, for
        // example "é" counts as 2.
        @JvmStatic
        fun writePlainArtifact(target: File, content: String): Long =
            FileOutputStream(target).use { out ->
                CountingOutputStream(out).use { counter ->
                    OutputStreamWriter(counter, StandardCharsets.UTF_8).use { writer ->
                        writer.write(content)
                        writer.flush()
                        // Forces the bytes to storage before writeDataArtifact renames the file.
                        // Sync failures are ignored, so the write still succeeds without them.
                        try { out.fd.sync() } catch (_: IOException) {}
                        // The count is read after flush, so characters buffered inside the
                        // writer's encoder are included.
                        counter.n
                    }
                }
            }

        // Produces a zip with two entries in fixed order: the compressed, encrypted payload first,
        // then metadata.json holding the values needed to reverse the encryption.
        @JvmStatic
        fun writeZipArtifact(target: File, content: String): Long {
            // A new ActivityRecord is made for each artifact, and its getKey and getIv values end
            // up in the metadata entry of this same zip.
            val key = ActivityRecord(7)
            return FileOutputStream(target).use { out ->
                ZipOutputStream(out).use { bundle ->
                    bundle.putNextEntry(ZipEntry("data.json.gz.aes"))
                    // Payload is gzipped, then encrypted, inside the first zip entry
                    val written = FlushOnCloseStream(bundle).use { body ->
                        key.encrypt(body).use { cipher ->
                            GZIPOutputStream(cipher).use { compressed ->
                                CountingOutputStream(compressed).use { counter ->
                                    OutputStreamWriter(counter, StandardCharsets.UTF_8).use { writer ->
                                        writer.write(content)
                                        writer.flush()
                                        // The counter sits between the writer and the gzip stream,
                                        // so it measures uncompressed UTF-8 bytes, not the
                                        // compressed or encrypted size.
                                        counter.n
                                    }
                                }
                            }
                        }
                    }
                    // The nested use blocks have already closed the writer, gzip and cipher
                    // layers, so the first entry is complete before it is closed here.
                    bundle.closeEntry()
                    bundle.putNextEntry(ZipEntry("metadata.json"))
                    val wrapped = JSONObject()
                    // getKey and getIv are stored as JSON values, so the metadata entry is plain
                    // UTF-8 text inside the archive.
                    wrapped.put("decryptKey", key.getKey())
                    wrapped.put("decryptiv", key.getIv())
                    bundle.write(wrapped.toString().toByteArray(StandardCharsets.UTF_8))
                    bundle.closeEntry()
                    // finish writes the zip directory. flush and sync then push it to storage
                    // before the stream is closed and the file is renamed.
                    bundle.finish()
                    bundle.flush()
                    try { out.fd.sync() } catch (_: IOException) {}
                    written
                }
            }
        }

        // Negative sizes are clamped to zero, and the division is decimal, so 2_500_000 bytes
        // gives 2.5.
        @JvmStatic fun bytesToMegabytes(bytes: Long): Double = (if (bytes < 0) 0L else bytes).toDouble() / 1.0E6
        @JvmStatic fun createStringFilter(attr: ConditionFilter, operator: FilterOperator, valueArray: JSONArray): AttributeCriterion {
            // Values are trimmed, lowercased and de-duplicated, so [" Home", "home "] becomes the
            // single-element set {"home"}.
            val set = (0 until valueArray.length()).map { valueArray.getString(it).trim().lowercase() }.toSet()
            return AttributeCriterion(attr, operator, set)
        }
        @JvmStatic fun createIntFilter(attr: ConditionFilter, operator: FilterOperator, valueArray: JSONArray): AttributeCriterion {
            // Each element is read with getInt. A value that cannot be read as an int throws
            // JSONException, which parseFilter turns into a skipped result.
            val intValues = IntArray(valueArray.length()) { i -> valueArray.getInt(i) }
            return AttributeCriterion(attr, operator, intValues)
        }
        @JvmStatic
        fun parseOperator(opStr: String): FilterOperator? = when (opStr.lowercase()) {
            "gt" -> FilterOperator.GT
            "lt" -> FilterOperator.LT
            "eq", "is" -> FilterOperator.EQUALS
            "neq", "isnot" -> FilterOperator.NOT_EQUALS
            "gteq" -> FilterOperator.GTEQ
            "lteq" -> FilterOperator.LTEQ
            "gt&lt" -> FilterOperator.BETWEEN
            else -> null
        }

        @JvmStatic
        fun findVisibleFragment(fm1: J_2): v_2? {
            var visible: v_2? = null
            for (f in fm1.c.j()) {
                if (f.q() && !f.r() && f.m0 != null && f.m0!!.getWindowToken() != null && f.m0!!.getVisibility() == View.VISIBLE) {
                    visible = f
                }
                AnalyticsLogger.getInstance().getSdkBridge()
                if (SdkBridge.getChildFragmentManagerSafely(f) != null && f.k().c.j().isNotEmpty()) {
                    visible = findVisibleFragment(f.k())
                }
            }
            return visible
        }

        @JvmStatic
        fun countResumedFragments(fm1: J_2): Int {
            var count = 0
            for (f in fm1.c.j()) {
                if (f.x >= 7) count++
                AnalyticsLogger.getInstance().getSdkBridge()
                val child = SdkBridge.getChildFragmentManagerSafely(f)
                if (child != null) {
                    count += countResumedFragments(child)
                }
            }
            return count
        }


        @JvmStatic
        fun getSessionConfigJson(): JSONObject {
            return try {
                val configJson = AnalyticsLogger.getInstance().configJson
                JSONObject(configJson)
            } catch (e: Exception) {
                JSONObject()
            }
        }

        @JvmStatic
        fun areAllFragmentsHidden(fm1: J_2): Boolean {
            for (f in fm1.c.j()) {
                if (!f.V) return false
                AnalyticsLogger.getInstance().getSdkBridge()
                val child = SdkBridge.getChildFragmentManagerSafely(f)
                if (child != null && !areAllFragmentsHidden(child)) return false
            }
            return true
        }

        @JvmStatic
        fun getTotalMemoryMb(context: Context): Int {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            return (mi.totalMem / (1024 * 1024)).toInt()
        }

        @JvmStatic
        fun getBuildType(context: Context?): DataRegion {
            return try {
                if (context != null) {
                    val isDebugMode = (context.getApplicationInfo().flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    val allowedInstallers = arrayListOf(*arrayOf("com.android.vending", "com.google.android.feedback"))
                    val installerId = context.getPackageManager().getInstallerPackageName(context.getPackageName())
                    val isVerifiedInstaller = installerId != null && allowedInstallers.contains(installerId)
                    when {
                        isDebugMode -> DataRegion.ALPHA
                        !isVerifiedInstaller -> DataRegion.BETA
                        else -> DataRegion.RELEASE
                    }
                } else {
                    DataRegion.RELEASE
                }
            } catch (e: Exception) {
                DataRegion.RELEASE
            }
        }

        @JvmStatic
        fun buildCrashReportFile(crashData: JSONObject?, sessionDir: File, currentSessionFile: File, appKey: String?, useGzip: Boolean): File? {
            if (crashData == null || a_2.isVideoFile(currentSessionFile)) return null
            if (currentSessionFile.name.endsWith(".zip")) return currentSessionFile

            try {
                var sessionJson: JSONObject? = null
                if (currentSessionFile.exists() && currentSessionFile.isFile() && !currentSessionFile.name.endsWith(".zip")) {
                    try {
                        // A read or parse failure is swallowed and leaves sessionJson null, which
                        // makes the method return null.
                        sessionJson = JSONObject(readFileToString(currentSessionFile))
                    } catch (_: Throwable) {}
                }

                if (sessionJson != null) {
                    val sessionObj = sessionJson.optJSONObject("session")
                    if (sessionObj != null) {
                        // The id is overwritten only for a non-empty appKey, so a null or empty
                        // key keeps the id already in the file.
                        if (!appKey.isNullOrEmpty()) {
                            sessionObj.put("id", appKey)
                        }
                        sessionObj.put("isc", true)
                        sessionObj.put("isIntermediateData", false)
                        sessionJson.put("crashData", crashData)
                        val jsonStr = sessionJson.toString()
                        // If the directory cannot be created, nothing is written, and the
                        // existence check below decides the result from whatever file is already
                        // there.
                        if (sessionDir.exists() || sessionDir.mkdirs()) {
                            val fileName = if (useGzip) {
                                "data.zip"
                            } else {
                                "data.txt"
                            }
                            // writeDataArtifact throws on any failed step. The outer catch logs
                            // that exception and the method returns null.
                            writeDataArtifact(jsonStr, File(sessionDir, fileName), useGzip)
                        }
                        val targetFileName = if (useGzip) "data.zip" else "data.txt"
                        val targetFile = File(sessionDir, targetFileName)
                        val result = if (targetFile.exists() && targetFile.length() > 0) targetFile else null
                        return result
                    }
                }
            } catch (cause: Throwable) {
                Verbose.debugE(
                    ThrowableLogMessage(cause, 6),
                    Verbose.LogTag.SESSION_UPLOAD
                )
            }
            return null
        }

        @JvmStatic fun getCancelledSessionUrl(responseJson: JSONObject?): String? {
            // optString yields an empty string for a missing key, so the blank check covers both a
            // missing and an empty URL.
            val url = responseJson?.optJSONObject("data")?.optString("cancelledSessionUrl")
            return if (url == null || url.isBlank()) null else url
        }

        @JvmStatic
        fun getVerificationResponse(context: Context?, appKey: String?): String? {
            if (context == null || appKey == null || appKey.isBlank()) return null
            return try {
                val responseStr = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                    ?.getString("verification_response_$appKey", null)
                    ?: "{}"
                val json = JSONObject(responseStr)
                getCancelledSessionUrl(json)
            } catch (e: Throwable) {
                null
            }
        }

        // Walks map values, iterables and arrays at any depth, and require throws
        // IllegalArgumentException on a NaN or infinite Double or Float. For example, listOf(1.0,
        // mapOf("a" to Double.NaN)) throws. Map keys and all other types are not checked.
        @JvmStatic fun validateFiniteNumbers(value: Any?) {
            when (value) {
                is Double -> require(value.isFinite())
                is Float  -> require(value.isFinite())
                is Map<*, *> -> value.values.forEach { validateFiniteNumbers(it) }
                is Iterable<*> -> value.forEach { validateFiniteNumbers(it) }
                is Array<*> -> value.forEach { validateFiniteNumbers(it) }
            }
        }

        // Each field is replaced only by a usable new value. Otherwise an existing value is kept,
        // and a placeholder is added only when the key is absent, so calling this twice never
        // erases good data.
        @JvmStatic fun addAppInfo(obj: JSONObject, context: Context) {
            // Get and add app version information
            try {
                val versionInfo = ProbeInstaller.getVersionPair(context)
                // An empty version name is treated like a missing one.
                if (versionInfo.first != null && versionInfo.first!!.isNotEmpty()) {
                    obj.put("appv", versionInfo.first)
                } else if (!obj.has("appv")) {
                    obj.put("appv", "Unknown app version")
                }

                if (versionInfo.second != null) {
                    obj.put("appvc", versionInfo.second)
                } else if (!obj.has("appvc")) {
                    obj.put("appvc", 0)
                }
            } catch (e: Exception) {
                // Fallback values if app info cannot be retrieved
                try {
                    if (!obj.has("appv")) obj.put("appv", "Unknown app version")
                    if (!obj.has("appvc")) obj.put("appvc", 0)
                } catch (ex: Exception) {
                    // Ignore if we can't add fallback values
                }
            }

            // Get and add app name information
            try {
                val appContext = ProbeInstaller.appContext
                // A labelRes of 0 means no label resource, so the non-localized label is used
                // instead of a string lookup.
                val appName = context.applicationInfo.let { appInfo ->
                    if (appInfo.labelRes == 0) {
                        appInfo.nonLocalizedLabel.toString()
                    } else {
                        context.getString(appInfo.labelRes)
                    }
                }

                if (!appName.isNullOrEmpty()) {
                    obj.put("appn", appName)
                } else if (!obj.has("appn")) {
                    obj.put("appn", "Unknown app name")
                }
            } catch (e: Exception) {
                // Try alternative method to get app name
                try {
                    // When reading the label throws, the package name stands in for the app name.
                    val packageName = context.getPackageName()
                    if (!packageName.isNullOrEmpty()) {
                        obj.put("appn", packageName)
                    } else if (!obj.has("appn")) {
                        obj.put("appn", "Unknown app name")
                    }
                } catch (ex: Exception) {
                    // Final fallback
                    try {
                        if (!obj.has("appn")) obj.put("appn", "Unknown app name")
                    } catch (fallbackEx: Exception) {
                        // Ignore if we can't add fallback values
                    }
                }
            }
        }

        @JvmStatic
        fun findLargestVisibleFragmentName(fragments: List<v_2>, halfArea: Long): String? {
            for (f in fragments) {
                if (f is r_2) continue
                if (f.x < 7) continue

                if (NavHostFragmentChecker.isNavHostFragment(f)) {
                    val foundNested = findLargestVisibleFragmentName(f.k().c.j(), halfArea)
                    if (foundNested != null) return foundNested
                    continue
                }

                val v = f.m0
                if (v != null) {
                    val r = Rect()
                    val visible = v.getGlobalVisibleRect(r)
                    // The width is widened to Long before multiplying, so large areas cannot
                    // overflow Int. For example, 1080×1200 = 1_296_000 meets a half area of
                    // 1_296_000.
                    if (visible && r.width().toLong() * r.height() >= halfArea) {
                        return f::class.java.simpleName
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun hashShort(input: String?): String {
            if (input == null || input.isBlank()) return ""
            val hash = try {
                val md = MessageDigest.getInstance("SHA-256")
                val digest = md.digest(input.toByteArray(StandardCharsets.UTF_8))
                toHex(digest)
            } catch (e: NoSuchAlgorithmException) {
                // Fallback if SHA-256 is unavailable
                e.printStackTrace()
                input.hashCode().toString().substring(0, minOf(input.hashCode().toString().length, 6))
            }
            return hash.substring(0, minOf(hash.length, 6))
        }

        @JvmStatic
        fun toHex(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Masking with 0xFF makes the byte unsigned, and single digits are zero-padded, so
                // -1 becomes "ff" and 10 becomes "0a".
                val hex = Integer.toHexString(b.toInt() and 0xFF)
                if (hex.length == 1) sb.append('0')
                sb.append(hex)
            }
            return sb.toString()
        }

        @JvmStatic fun buildPluginInfo(): JSONObject {
            val pluginInfo = JSONObject()

            pluginInfo.put("version", "3.10.10")
            pluginInfo.put("versionNumber", 644)

            val pluginType = CrossPlatformPlugin.type
            val isValidCrossPlatformSession =
                pluginType != null && crossPlatformFrameworks.contains(pluginType)
            // Both plugin fields become empty strings unless the type is one of the accepted
            // frameworks, so an unrecognised type is never reported.
            val safeType: String?
            val safeVersion: String?
            if (isValidCrossPlatformSession) {
                safeType = pluginType
                safeVersion = CrossPlatformPlugin.version
            } else {
                safeType = ""
                safeVersion = ""
            }

            pluginInfo.put("pluginType", safeType)
            pluginInfo.put("pluginVersion", safeVersion)

            return pluginInfo
        }

        // Checks the filter fields in a fixed order (attribute, operator, operator support,
        // values) and returns a SkippedResult with a reason at the first failure. Exceptions
        // thrown while reading values are also turned into skipped results. For example,
        // {"attribute":"Screen","operator":"is","value":["Home"]} yields a string criterion with
        // CONTAINS and {"home"}.
        private fun parseFilter(obj: JSONObject): AppLifecycleEvent {
            try {
                // Check if required field exists
                val attributeStr = obj.optString("attribute", "")
                if (attributeStr.isEmpty()) {
                    return SkippedResult("Missing 'attribute' field")
                }

                // Parse attribute with null check
                val attribute: ConditionFilter = when (attributeStr.lowercase()) {
                    "duration" -> ConditionFilter.Duration
                    "iscrashed" -> ConditionFilter.IsCrashed
                    "screen" -> ConditionFilter.Screen
                    "event" -> ConditionFilter.Event
                    "noofinteraction" -> ConditionFilter.NoOfInteraction
                    else -> null
                } ?: return SkippedResult("Unknown attribute: '$attributeStr'")

                // Support is checked against the operator after mapping, so for Screen and Event
                // an incoming "is" must be supported as CONTAINS.
                val supportedOperators = attribute.supportedOperators

                val operatorStr = obj.optString("operator", "")
                if (operatorStr.isEmpty()) {
                    return SkippedResult("Missing 'operator' field")
                }

                // Use appropriate operator mapping based on attribute type
                val isStringAttribute =
                    attribute == ConditionFilter.Event || attribute == ConditionFilter.Screen
                // For Event and Screen, "is" and "isnot" mean containment rather than equality.
                // Every other text goes through parseOperator.
                val operator = if (isStringAttribute) {
                    when (operatorStr.lowercase()) {
                        "is" -> FilterOperator.CONTAINS
                        "isnot" -> FilterOperator.NOT_CONTAINS
                        else -> parseOperator(operatorStr)
                    }
                } else {
                    parseOperator(operatorStr)
                }
                    ?: return SkippedResult("Unknown operator: '$operatorStr'")

                // Check if the operator is supported for this attribute type
                if (!supportedOperators.contains(operator)) {
                    return SkippedResult(
                        "Operator '$operatorStr' not supported for attribute '$attributeStr'. Supported: $supportedOperators"
                    )
                }

                // Parse values with null check using optJSONArray
                val valueArray = obj.optJSONArray("value")
                    ?: return SkippedResult("Missing 'value' array")

                if (valueArray.length() == 0) {
                    return SkippedResult("Empty 'value' array")
                }

                // Create appropriate filter based on attribute type
                val condition: FrameSink = when (attribute) {
                    ConditionFilter.Duration, ConditionFilter.NoOfInteraction ->
                        createIntFilter(attribute, operator, valueArray)

                    // Only the first array element is read, and getBoolean throws JSONException
                    // when that element is not a boolean.
                    ConditionFilter.IsCrashed ->
                        BooleanCriterion(valueArray.getBoolean(0), operator)

                    ConditionFilter.Event, ConditionFilter.Screen ->
                        createStringFilter(attribute, operator, valueArray)
                    else -> return SkippedResult("Unknown attribute: '$attributeStr'")
                }
                return SuccessResult(condition)

            } catch (e: JSONException) {
                return SkippedResult("JSON parse error: ${e.message}")
            } catch (e: IllegalArgumentException) {
                // Handle any validation errors from filter constructors
                return SkippedResult("Validation error: ${e.message}")
            } catch (e: Exception) {
                // Keep generic catch as last resort
                return SkippedResult("Unexpected error: ${e.message}")
            }
        }

        // Maps every fragment at every depth to its simple class name. An exception while looking
        // up children is swallowed, so the parent keeps its entry and only its subtree is lost.
        @JvmStatic fun collectFragmentNames(fm1: J_2?): HashMap<v_2, String> {
            val result = HashMap<v_2, String>()
            if (fm1 != null) {
                for (f in fm1.c.j()) {
                    result[f] = f::class.java.simpleName
                    try {
                        AnalyticsLogger.getInstance().getSdkBridge()
                        if (SdkBridge.getChildFragmentManagerSafely(f) != null && f.k().c.j().isNotEmpty()) {
                            result.putAll(collectFragmentNames(f.k()))
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            return result
        }

        // Falls back to ScreenLists.of(DefaultScreens.INITIAL) when no screens were recorded.
        // Lists with fewer than two entries are returned as they are. The first entry counts as a
        // placeholder only when it is named "unknown" with timestamp 0.
        @JvmStatic fun selectSessionsToSend(ses: Environment): List<ScreenTransition> {
            val sessions = ses.screens.ifEmpty { ScreenLists.of(DefaultScreens.INITIAL) }
            if (sessions.size < 2) return sessions

            val first = sessions[0]
            val second = sessions[1]
            val firstIsUnknown =
                first.screenName == "unknown" &&
                        first.timestampUs == 0L
            if (!firstIsUnknown) return sessions

            // Activity counts as earlier only when strictly before this start. For example, with
            // the second screen at 400_000 µs, a tap at 100_000 keeps the placeholder, because the
            // second rule needs a start of 250_000 or less.
            val start = second.timestampUs
            val hasEarlierActivity =
                ses.taps.any { it.timeUs < start } ||
                        ses.moves.any { it.timeUs < start } ||
                        ses.clicks.any { !it.isIgnored && it.timeUs < start } ||
                        ses.crashes.any { it.timeUs < start } ||
                        ses.events.any { it.timeUs < start }

            // The leading placeholder screen is dropped when nothing happened before the first real screen,
            // or when that screen is flagged and starts within 250 ms
            return when {
                !hasEarlierActivity -> sessions.drop(1)
                second.isUserTagged && second.timestampUs <= 250_000L -> sessions.drop(1)
                else -> sessions
            }
        }

        @JvmStatic fun resolveSessionValue(s5: ScreenTransition, list: ArrayList<TimelineScreenPayload>): String {
            // An "unknown" screen that does not ignore gestures takes the last payload's
            // activityName. It keeps "unknown" when the list is empty or that name is empty or
            // "unknown".
            return if (s5.screenName == "unknown" && !s5.ignoreGesture) {
                val a = (list.lastOrNull()?.activityName ?: "")
                if (a.isEmpty() || a == "unknown") s5.screenName else a
            } else s5.screenName
        }

        @JvmStatic fun findVisibleScreenName(fm1: J_2?): String? {
            if (fm1 == null) return null
            // The first non-null a0?.N among the top-level fragments supplies the window whose
            // decor view size defines the screen area.
            val activity = fm1.c.j().firstNotNullOfOrNull { it.a0?.N } ?: return null

            val decor = activity.getWindow()?.decorView ?: return null
            val width = decor.width.toLong()
            val height = decor.height.toLong()
            val currentScreenArea = width * height
            // A decor view with zero width or height has no area to compare against, so no screen
            // name is returned. For example, 1080×2340 gives 2_527_200, and the threshold is
            // 1_263_600.
            if (currentScreenArea == 0L) return null
            val halfScreenArea = currentScreenArea / 2

            // Search the top-level fragments for one whose visible area covers at least half the screen.
            return fm1.c.j()
                .let { findLargestVisibleFragmentName(it, halfScreenArea) }
        }

        @JvmStatic fun filterNonBlank(s4: OcclusionEvent): List<String> {
            // Blank entries are dropped and duplicates removed, keeping the order of first
            // occurrence.
            return (s4.exclusions as List<String>).filter { it.isBlank().not() }.distinct()
        }

        @JvmStatic fun readFileToString(file: File): String {
            // The initial buffer is capped at 8192 characters. Larger files grow the builder as
            // 8192-character chunks are appended, and an empty file gives "".
            val initialCapacity = minOf(file.length(), 8192L).toInt()
            val sb = StringBuilder(initialCapacity)
            val buff = CharArray(8192)
            file.inputStream().use { fis ->
                InputStreamReader(fis, StandardCharsets.UTF_8).use { isr ->
                    while (true) {
                        val count = isr.read(buff)
                        if (count == -1) break
                        sb.appendRange(buff, 0, count)
                    }
                }
            }
            return sb.toString()
        }
    }

    /**
     * Pair events are accepted and ignored.
     */
    override fun onPairEvent(pair: Pair<*, *>, timestamp: Long) {}

    /**
     * Follows the cause chain for at most 16 throwables, so a cyclic chain stops at the cap. The
     * crashed thread's frames come from the first exception's stack, or from the thread's current
     * stack when that is empty. FULL mode adds up to 49 other threads, so a report holds at most
     * 50 threads.
     */
    fun buildCrashReport(mode: ThreadDumpMode, thread: Thread, throwable: Throwable?): CrashReport {
        // Walk the cause chain, at most 16 levels deep
        val causes = ArrayList<Throwable>()
        var current = throwable
        while (current != null && causes.size < 16) {
            causes.add(current)
            current = current.cause
        }
        val exceptions = ArrayList<CaughtException>(causes.size)
        for (cause in causes) {
            val name = cause.javaClass.name
            val message = cause.message ?: ""
            exceptions.add(CaughtException(name, message, AppLifecycleEvent.getStackTraceStrings(cause.stackTrace) as ArrayList<String>))
        }
        val firstFrames = exceptions.firstOrNull()?.callStack
        val crashedThread = if (firstFrames != null && firstFrames.isNotEmpty()) {
            ThreadEvidence(thread.name, thread.state, firstFrames)
        } else {
            ThreadEvidence(thread.name, thread.state, AppLifecycleEvent.getStackTraceStrings(thread.stackTrace))
        }
        val threads = ArrayList<ThreadEvidence>()
        threads.add(crashedThread)
        if (mode == ThreadDumpMode.FULL) {
            val others = ArrayList<ThreadEvidence>()
            val currentGroup = Thread.currentThread().threadGroup
            val candidates: List<Thread> = if (currentGroup != null) {
                // Climbs to the root thread group so that the recursive enumerate sees threads in
                // every group, not just the current one.
                var root: ThreadGroup = currentGroup
                var parent = root.parent
                while (parent != null) {
                    root = parent
                    parent = root.parent
                }
                val all = arrayOfNulls<Thread>(51)
                // enumerate fills at most the array's 51 slots, and any further live threads are
                // left out without notice.
                val count = root.enumerate(all, true)
                val found = ArrayList<Thread>(count)
                for (i in 0 until count) {
                    val candidate = all[i]
                    if (candidate != null && candidate !== thread) {
                        found.add(candidate)
                    }
                }
                found
            } else {
                emptyList()
            }
            for (other in candidates) {
                if (others.size >= 49) break
                others.add(ThreadEvidence(other.name, other.state, AppLifecycleEvent.getStackTraceStrings(other.stackTrace)))
            }
            threads.addAll(others)
        }
        val screenName = AnalyticsLogger.getInstance().screenTracker().currentScreenName()
        // Microseconds are divided into seconds as a Float before widening, so 2_500_000 µs gives
        // 2.5.
        val elapsedSeconds = (AnalyticsLogger.getInstance().sessionClock().elapsedMicros() / 1.0E6f).toDouble()
        return CrashReport(threads, exceptions, screenName, elapsedSeconds)
    }

    fun parseFilters(filtersArray: JSONArray?): ParsedConfig {
        // Null or empty input gives zero skipped and no filters, without any logging.
        if (filtersArray == null || filtersArray.length() == 0) {
            return ParsedConfig(0, emptyList<FrameSink>())
        }

        val filters = mutableListOf<FrameSink>()
        var skippedCount = 0

        for (i in 0 until filtersArray.length()) {
            val obj = filtersArray.optJSONObject(i)
            // Entries that are not JSON objects are counted as skipped, so skippedCount plus the
            // filter count always equals the array length.
            if (obj == null) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "Skipped filter at index $i: not a JSON object",
                            Verbose.LogLevel.DEBUG,
                            Verbose.LogTag.DEFAULT
                        )
                    } catch (e: Exception) {
                        // A failure while logging is printed and does not stop parsing.
                        e.printStackTrace()
                    }
                }
                skippedCount++
                continue
            }

            when (val result = parseFilter(obj)) {
                is SuccessResult -> {
                    filters.add(result.criterion)
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "Parsed filter: ${result.criterion} (total: ${filters.size})",
                                Verbose.LogLevel.DEBUG,
                                Verbose.LogTag.DEFAULT
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                is SkippedResult -> {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "Skipped filter at index $i: ${result.reason}",
                                Verbose.LogLevel.DEBUG,
                                Verbose.LogTag.DEFAULT
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    skippedCount++
                }
                else -> {}
            }
        }

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "Parsed ${filters.size} filters, skipped $skippedCount (total: ${filtersArray.length()})",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.DEFAULT
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ParsedConfig(skippedCount, filters)
    }

    fun canUploadSession(context: Context, f: File): Boolean {
        // Only MOBILE with a positive limit and WIFI are handled specially. Any other type,
        // including MOBILE with a limit of 0 or less, falls to the else branch, logs the policy
        // message and returns false.
        val networkStatus = ConnectivityChecker.currentConnectionType(context)

        val prefs1 = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
        // An unset month reads as 0, which never equals a calendar month from 1 to 12, so the
        // first call always resets the quota.
        val savedMonth = prefs1?.getInt("current_month", 0) ?: 0
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

        // Reset quota on new month
        if (savedMonth != currentMonth) {
            context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                ?.edit()
                ?.putInt("current_month", currentMonth)
                ?.apply()

            // This reset is the only write of the used-size counter here, and each edit is applied
            // asynchronously on its own.
            context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                ?.edit()
                ?.putLong("mobile_data_used_size", 0)
                ?.apply()

            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("New Month $currentMonth, resetting quota", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val uploadConfig = AnalyticsLogger.getInstance().uploadConfig
        var allowFile = false

        when {
            networkStatus == ConnectionType.MOBILE && uploadConfig.mobileDataLimit > 0 -> {
                // The whole parent directory's size is measured, not f alone, and is compared with
                // the allowance still left this month.
                val availableSpace = ProbeInstaller.getDirectorySize(f.parentFile)
                val dataLimitKb = uploadConfig.mobileDataLimit
                // For example, a limit of 10 gives 10_485_760. With 4_000_000 used, the allowance
                // left is 6_485_760, so a 7_000_000 directory is refused.
                val dataLimitInBytes = dataLimitKb * 1024L * 1024L

                val prefs = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                val mobileDataUsedInBytes = prefs?.getLong("mobile_data_used_size", 0) ?: 0L

                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal("Used mobile data: ${mobileDataUsedInBytes}", Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                allowFile =
                    if (availableSpace > (dataLimitInBytes - mobileDataUsedInBytes)) {
                        if (Verbose.verboseEnabled) {
                            try {
                                Verbose.logInternal(
                                    "Session upload failed with reason: due to monthly mobile data limit which is set to $dataLimitInBytes kb",
                                    Verbose.LogLevel.ERROR,
                                    Verbose.LogTag.SESSION
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        val map1 = hashMapOf(
                            "site_of_error" to "DataUsageTrackerImpl::isBelowDataSizeLimit",
                            "data_limit_kb" to dataLimitInBytes.toString()
                        )

                        val errorMsg = "[ #event# ]".replace("#event#", "Monthly Data Limit Reached")
                        // Reports "[ Monthly Data Limit Reached ]" with the limit attached before
                        // refusing the upload.
                        AnalyticsLogger.reportError(errorMsg, map1)
                        false
                    } else true
            }
            networkStatus == ConnectionType.WIFI -> allowFile = true
            else -> {
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal(
                            "Session upload failed with reason: due to 3G / WIFI policy",
                            Verbose.LogLevel.ERROR,
                            Verbose.LogTag.SESSION
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return allowFile
    }
}
