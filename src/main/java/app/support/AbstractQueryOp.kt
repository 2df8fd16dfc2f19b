/*
 * Holds a base class for query operations plus a stateless companion of helpers that Java code can
 * call as static methods. A query reads its inputs through getArgument, and it passes success and
 * error calls straight on to the callback that getDelegate returns. The web-view occlusion helpers
 * form one chain: submitDocument parses JSON with parseDocument, which uses parseRects and
 * normalizeWhy, and then stores the result in the tracker from OcclusionPipeline, while buildBand
 * projects a band's rects through transformRects. Other groups convert push messages to and from
 * maps, compare and hash nested values with deepEquals and deepHashCode, narrow numbers, copy
 * streams and query platform state.
 */
package app.support

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ScrollingView

import api.ApiClientHandle
import api.ConnectedListener
import api.FailedListener

import apicallbacks.ConnectionCallbackSet

import apiconfig.ClientOptions

import bindings.SettingsBinding

import app.credential.AuthorizationException as PlatformError

import cancellation.CancellationChecks

import app.capture4.FeatureFlags
import app.capture4.WebViewProjectedRect as ProjectedRect

import codec.CodecInfo
import codec.CodecUtil
import codec.DecoderQueryException

import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList

import android.util.ArrayMap as SmallMap

import columns.ColumnAdapter

import compat.CornerInfo
import compat.ExtensionCompat
import compat.PerformancePointCompat

import credentials.CancelledCredentialError
import credentials.UnknownCredentialError

import database.LogDatabase

import dbcallbacks.DatabaseCallback

import exif.OrderedInputStream
import exif.OrderedOutputStream

import format.FormatBuilder
import format.MimeTypeUtil
import format.TrackFormat

import bands.BandRects as BandSnapshot
import app.agent.AgentState as FrameDocument
import bands.FrameBand as OcclusionBand
import app.agent.ViewState as ViewportInfo

import files.FileNames
import app.webview2.OcclusionPipeline


import loader.LoaderSettings

import logstore.LogDatabaseProvider
import logstore.LogMappers
import logstore.LogRowReader
import logstore.LogTableSpec

import media.MediaUtil

import messaging.MessageSettings
import messaging.PushMessage

import okhttp3.Protocol as HttpProtocol

import occlusion.AcceptLog
import occlusion.AuthState

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

import prefs.InitializerScope
import prefs.MigrationStep

import primitives.DigitTable
import primitives.IntListView

import app.session.SessionCodes

import settings.MetadataKey

import sqlbridge.QueryResultCallback

import sqlcore.SqlCommand

import supply.PlainMemoizer
import supply.SerializableMemoizer
import supply.ValueSupplier

import widget.DrawableManager
import widget.TooltipApi26
import widget.TooltipHandler

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.math.RoundingMode
import java.util.Arrays
import java.util.Collections

/**
 * Base for a query operation whose type code is exposed to Java as a public field; subclasses
 * supply the statement, arguments, transaction flag and the delegate that receives results.
 */
abstract class AbstractQueryOp(@JvmField val type: Int) : QueryResultCallback {
    /**
     * The companion declares no fields, so the helpers share no state here; the occlusion helpers
     * reach shared state only through OcclusionPipeline.getInstance().
     */
    companion object {
        // Treats 0.0 and -0.0 as equal, and NaN as equal to NaN.
        @JvmStatic
        fun floatsEqual(first: Float, second: Float): Boolean {
            // The left side folds -0.0 to 0.0 by testing for equality with zero, and the right
            // side does the same by testing for inequality; NaN never equals itself, so it needs
            // the separate isNaN check.
            return (if (first == 0.0f) 0.0f else first) == (if (second != 0.0f) second else 0.0f) || (java.lang.Float.isNaN(first) && java.lang.Float.isNaN(second))
        }

        /**
         * Joins four bytes in big-endian order; for example 0x01, 0x02, 0x03, 0x04 gives
         * 0x01020304, which is 16909060.
         */
        @JvmStatic
        fun bytesToInt(high: Byte, second: Byte, third: Byte, low: Byte): Int {
            // The lower three bytes are masked with 255 so that a negative byte does not
            // sign-extend into the higher bits; the high byte needs no mask because shifting it
            // left by 24 drops the extended bits.
            return high.toInt() shl 24 or (second.toInt() and 255 shl 16) or (third.toInt() and 255 shl 8) or (low.toInt() and 255)
        }

        /**
         * Maps an exact, case-sensitive protocol token to the OkHttp protocol enum, so "http/1.1"
         * gives HTTP_1_1 but "HTTP/1.1" throws.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseProtocol(protocol: String): HttpProtocol {
            return when (protocol) {
                "h2" -> {
                    HttpProtocol.HTTP_2
                }
                "h2_prior_knowledge" -> {
                    HttpProtocol.H2_PRIOR_KNOWLEDGE
                }
                "http/1.0" -> {
                    HttpProtocol.HTTP_1_0
                }
                "http/1.1" -> {
                    HttpProtocol.HTTP_1_1
                }
                "quic" -> {
                    HttpProtocol.QUIC
                }
                "spdy/3.1" -> {
                    HttpProtocol.SPDY_3
                }
                else -> {
                    // An unknown token becomes an IOException, so callers treat it like any other
                    // malformed network input.
                    throw IOException("Unexpected protocol: $protocol")
                }
            }
        }

        /**
         * Delegates to the shared DrawableManager instance; the result is null when that manager
         * returns null.
         */
        @JvmStatic
        fun getDrawableForResource(context: Context, resId: Int): Drawable? {
            return DrawableManager.get().getDrawable(context, resId)
        }

        /**
         * Works out how many images a picker may return, choosing the smaller of the caller's
         * maxItems and the platform limit.
         */
        @JvmStatic
        fun resolvePickImagesLimit(options: PickOptions): Int {
            val maxItems: Long? = options.maxItems
            val sdkInt = Build.VERSION.SDK_INT
            val limit: Int
            // Below API 30, or on API 30 to 32 without extension version 2, the platform limit
            // query is unavailable, so the limit counts as unbounded.
            if (sdkInt < 33 && (sdkInt < 30 || ExtensionCompat.getVersion() < 2)) {
                limit = Int.MAX_VALUE
            } else {
                limit = MediaStore.getPickImagesMaxLimit()
            }
            // For example, maxItems 5 with a limit of 100 returns 5, while maxItems 500 returns
            // 100; toIntExact cannot overflow because maxItems is below a value that already fits
            // in an Int.
            return if (maxItems != null && maxItems < limit) Math.toIntExact(maxItems) else limit
        }

        /**
         * Builds a push message from a nested map whose "message" entry must hold a non-empty "to"
         * string; optional fields are copied under the bundle keys that remoteMessageToMap later
         * reads back.
         */
        @JvmStatic
        fun buildRemoteMessage(map: Map<*, *>): PushMessage {
            val message = map["message"] as Map<*, *>
            val to = message["to"] as String
            val bundle = Bundle()
            val dataMap = SmallMap<Any?, Any?>(0)
            // An empty or null recipient skips all the building and falls through to the
            // IllegalArgumentException at the end.
            if (!TextUtils.isEmpty(to)) {
                bundle.putString("google.to", to)
                val collapseKey = message["collapseKey"] as String?
                val messageId = message["messageId"] as String?
                val messageType = message["messageType"] as String?
                val ttl = message["ttl"] as Int?
                val data = message["data"] as Map<*, *>?
                if (collapseKey != null) {
                    bundle.putString("collapse_key", collapseKey)
                }
                if (messageType != null) {
                    bundle.putString("message_type", messageType)
                }
                if (messageId != null) {
                    bundle.putString("google.message_id", messageId)
                }
                if (ttl != null) {
                    // The time-to-live is stored as a string, which is why remoteMessageToMap
                    // accepts both Int and String when it reads the value back.
                    bundle.putString("google.ttl", ttl.toString())
                }
                if (data != null) {
                    // Data entries are staged in a small map; every key and value must be a
                    // String, or the casts in the loop below throw ClassCastException.
                    dataMap.clear()
                    dataMap.putAll(data)
                }
                val messageBundle = Bundle()
                for (entry in dataMap.entries) {
                    messageBundle.putString(entry.key as String, entry.value as String)
                }
                // The header bundle is added after the data entries, so a data key that matches a
                // header key is overwritten by the header value.
                messageBundle.putAll(bundle)
                bundle.remove("from")
                return PushMessage(messageBundle)
            }
            throw IllegalArgumentException("Invalid to: $to")
        }

        /**
         * Returns the display's rounded corner as a CornerInfo on API 31 and later; earlier
         * releases, or a corner the display does not report, give null.
         */
        @JvmStatic
        fun getDisplayCorner(display: Display, cornerPosition: Int): CornerInfo? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val roundedCorner = display.getRoundedCorner(cornerPosition)
                if (roundedCorner != null) {
                    val position = roundedCorner.position
                    val corner: Int
                    // Positions 0 to 3 map to themselves, and any other value throws
                    // IllegalArgumentException with a message that includes the position.
                    corner = when (position) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        else -> throw IllegalArgumentException(io.flutter.view.e_2.f(position, "Invalid position: "))
                    }
                    val radius = roundedCorner.radius
                    val center = roundedCorner.center
                    return CornerInfo(corner, radius, center)
                }
            }
            return null
        }

        /**
         * Linear search over the half-open range from fromIndex up to but excluding toIndex; it
         * returns -1 when the target is absent or the range is empty, and the caller must keep the
         * bounds inside the array.
         */
        @JvmStatic
        fun indexOfInRange(values: IntArray, target: Int, fromIndex: Int, toIndex: Int): Int {
            var index = fromIndex
            while (index < toIndex) {
                if (values[index] == target) {
                    return index
                }
                index++
            }
            return -1
        }

        /**
         * Reports whether this app's process is in the foreground; a locked keyguard always counts
         * as background, even when a process of the app is in front.
         */
        @JvmStatic
        fun isAppInForeground(context: Context): Boolean {
            val keyguardManager = context.getSystemService("keyguard") as KeyguardManager?
            if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
                return false
            }
            // "keyguard" and "activity" are the platform's service-name strings; if either service
            // or the process list is missing, the answer is false.
            val activityManager = context.getSystemService("activity") as ActivityManager? ?: return false
            val runningAppProcesses = activityManager.runningAppProcesses ?: return false
            val packageName = context.packageName
            val it = runningAppProcesses.iterator()
            while (true) {
                if (!it.hasNext()) {
                    break
                }
                val processInfo = it.next()
                // An importance of 100 is the platform's foreground importance; a process counts
                // only when its name also equals the package name, so helper processes with a
                // suffixed name are skipped.
                if (processInfo.importance == 100 && processInfo.processName == packageName) {
                    return true
                }
            }
            return false
        }

        /**
         * Reads a boolean flag from the application's manifest meta-data, using the application
         * context so that any context works.
         */
        @JvmStatic
        fun isContentSizingEnabled(context: Context): Boolean {
            var bundle: Bundle? = null
            val applicationContext = context.applicationContext
            // A missing package is logged and leaves the bundle null, which the check below turns
            // into false.
            try {
                bundle = applicationContext.packageManager.getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("ContentSizingFlag", "Could not get metadata", e)
            }
            // True only when the meta-data exists and holds the flag set to true; a missing
            // bundle, a missing key or false all give false.
            return if (bundle?.getBoolean("io.flutter.embedding.android.EnableContentSizing", false) ?: false) {
                true
            } else {
                false
            }
        }

        /**
         * Builds LoaderSettings from the manifest meta-data and the native library directory; a
         * NameNotFoundException is rethrown unchecked because this app's own package is expected
         * to resolve.
         */
        @JvmStatic
        fun getAppMetadata(context: Context): LoaderSettings {
            val applicationInfo: ApplicationInfo
            try {
                applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException(e)
            }
            val metaData = applicationInfo.metaData
            val primaryKey = MetadataKey.PRIMARY.metaDataKey
            val primaryFallbackKey = MetadataKey.PRIMARY_FALLBACK.metaDataKey
            // Each value prefers its main key and falls back to the alternate key only when the
            // main one is absent; with no meta-data bundle at all, the value is null.
            val primary = if (metaData == null) null else metaData.getString(primaryKey, null) ?: metaData.getString(primaryFallbackKey)
            applicationInfo.metaData?.getString(MetadataKey.EXTRA.metaDataKey, null)
            applicationInfo.metaData?.getString(MetadataKey.EXTRA_ALT.metaDataKey, null)
            val secondaryMetaData = applicationInfo.metaData
            val secondaryKey = MetadataKey.SECONDARY.metaDataKey
            val secondaryFallbackKey = MetadataKey.SECONDARY_FALLBACK.metaDataKey
            val secondary = if (secondaryMetaData == null) null else secondaryMetaData.getString(secondaryKey, null) ?: secondaryMetaData.getString(secondaryFallbackKey)
            val nativeLibraryDir = applicationInfo.nativeLibraryDir
            return LoaderSettings(primary, secondary, nativeLibraryDir)
        }

        /**
         * Assembles the spec of the "logs" table from column adapters, a row reader, a database
         * callback and a settings binding, all tied to the given database.
         */
        @JvmStatic
        fun createLogsEntity(database: LogDatabase, settings: MessageSettings, name: String): LogTableSpec {
            // Kotlin's lazy delays the provider's work until the settings binding first reads its
            // value, and then caches that result.
            val provider = lazy(LogDatabaseProvider(database, 0))
            return LogTableSpec(
                "logs", name, ColumnAdapter(9), ColumnAdapter(14), ColumnAdapter(15), ColumnAdapter(16),
                LogRowReader(database, 2), DatabaseCallback(database, 6), ColumnAdapter(17),
                SettingsBinding(1, settings, provider), LogMappers.DEFAULT, ColumnAdapter(1)
            )
        }

        /**
         * Handles an activity result code for a credential request; it returns false for -1
         * (RESULT_OK) so the caller goes on to read the result, and true when an error has been
         * dispatched.
         */
        @JvmStatic
        fun handleActivityResult(
            resultCode: Int,
            cancelOnError: Function2<CancellationSignal, () -> Unit, Unit>,
            onError: Function1<Any, Unit>,
            cancellationSignal: CancellationSignal
        ): Boolean {
            if (resultCode == -1) {
                return false
            }
            // Any code other than OK or cancel becomes an UnknownCredentialError that names the
            // code; for example, code 5 yields a message that includes 5.
            var error: Any = UnknownCredentialError(SessionCodes.concatWithInt("activity with result code: ", resultCode, " indicating not RESULT_OK"))
            // Code 0 is RESULT_CANCELED and is reported as a user cancellation instead.
            if (resultCode == 0) {
                error = CancelledCredentialError("activity is cancelled by the user.")
            }
            // The error is not delivered directly; it is wrapped in a callback and handed to
            // cancelOnError together with the cancellation signal, so that function decides
            // whether onError runs.
            cancelOnError.invoke(cancellationSignal, { onError.invoke(error) })
            return true
        }

        /**
         * Wraps a supplier in a memoizer only once: suppliers that are already PlainMemoizer or
         * SerializableMemoizer come back unchanged, which avoids stacking wrappers.
         */
        @JvmStatic
        fun ensureSerializable(supplier: ValueSupplier): ValueSupplier {
            return if (supplier is PlainMemoizer) {
                supplier
            } else if (supplier is SerializableMemoizer) {
                supplier
            } else if (supplier is Serializable) {
                // A Serializable supplier gets the serializable memoizer so the wrapper can still
                // be serialized; every other supplier gets the plain one.
                SerializableMemoizer(supplier)
            } else {
                PlainMemoizer(supplier)
            }
        }

        /**
         * Widens an Int to Long and returns a Long unchanged; any other type, including Short,
         * Byte or null, gives null.
         */
        @JvmStatic
        fun toLongOrNull(value: Any?): Long? {
            return if (value is Int) {
                value.toLong()
            } else value as? Long
        }

        /**
         * Only the exact uppercase strings "GET" and "HEAD" count as having no body, so "get"
         * returns true.
         */
        @JvmStatic
        fun hasRequestBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        /**
         * Builds a snapshot of a band's visible rects in view space, or null when the band is
         * inactive or nothing in it would be visible.
         */
        @JvmStatic
        fun buildBand(band: OcclusionBand): BandSnapshot? {
            if (!band.isActive()) {
                return null
            }
            val bandRects: List<RectF>? = band.rects
            val empty = emptyList<RectF>()
            // A null rect list is treated as empty, so an active band with no rects can still
            // produce a snapshot if it clips to its bounds.
            val projectedRects = transformRects(band, bandRects ?: empty)
            val visibleRects = ArrayList<RectF>()
            for (projected in projectedRects) {
                val rect = projected.clippedScreenRect
                if (rect != null) {
                    visibleRects.add(rect)
                }
            }
            // Uncertain rects go through the same projection, and only those that keep a non-null
            // clipped screen rect are collected.
            val projectedExtra = transformRects(band, band.uncertainRects)
            val visibleExtra = ArrayList<RectF>()
            for (projected in projectedExtra) {
                val rect = projected.clippedScreenRect
                if (rect != null) {
                    visibleExtra.add(rect)
                }
            }
            // A defensive copy of the bounds is kept only when the band clips to them; that copy
            // alone is enough to make the snapshot non-null.
            val boundsRect = if (band.clipToBounds) RectF(band.bounds) else null
            return if (visibleRects.isEmpty() && visibleExtra.isEmpty() && boundsRect == null) {
                null
            } else BandSnapshot(band.webViewId, visibleRects, null, band.scrollX, band.scrollY, band.capturedAtMs, false, empty, visibleExtra, boundsRect)
        }

        // Maps document rects into view coordinates, clips them and intersects them with the band bounds.
        @JvmStatic
        fun transformRects(band: OcclusionBand, rects: List<RectF>): ArrayList<ProjectedRect> {
            // For each document rect, it records the original, the projected and the clipped
            // version, plus the part that lies inside the bounds.
            val bounds = band.bounds
            val boundsF = RectF(bounds)
            val clipRegion = band.clipRegion
            // Without a clip region, the clip list is empty and clipToRects receives nothing to
            // clip against.
            val clipRects: List<*> = if (clipRegion != null) FileNames.asRectList(clipRegion) else emptyList<Any>()
            val projectedRects = ArrayList<ProjectedRect>(rects.size)
            for (documentRect in rects) {
                val scrollX = band.scrollX
                val scrollY = band.scrollY
                // Projection offsets by the bounds origin and subtracts scroll; for example,
                // bounds left 100 and top 200 with scroll (0, 50) map the document rect (10, 60,
                // 30, 80) to (110, 210, 130, 230).
                val left = bounds.left.toFloat() + documentRect.left - scrollX.toFloat()
                val top = bounds.top.toFloat() + documentRect.top - scrollY.toFloat()
                val projected = RectF(left, top, bounds.left.toFloat() + documentRect.right - scrollX.toFloat(), bounds.top.toFloat() + documentRect.bottom - scrollY.toFloat())

                val clipped: RectF = android.support.v4.media.session.a_2.clipToRects(projected, clipRects)
                // Reference identity marks clipping: any new RectF instance returned by
                // clipToRects counts as clipped, while the same instance counts as unclipped.
                val wasClipped = clipped !== projected
                val maxLeft = Math.max(clipped.left, boundsF.left)
                val maxTop = Math.max(clipped.top, boundsF.top)
                val minRight = Math.min(clipped.right, boundsF.right)
                val minBottom = Math.min(clipped.bottom, boundsF.bottom)
                // The bounds intersection is kept only when it has positive width and height; a
                // rect that only touches or misses the bounds gets null there and is dropped by
                // buildBand.
                projectedRects.add(ProjectedRect(documentRect, projected, clipped, if (maxLeft < minRight && maxTop < minBottom) RectF(maxLeft, maxTop, minRight, minBottom) else null, wasClipped))
            }
            return projectedRects
        }

        /**
         * Converts a push message back into a nested map using the same keys that
         * buildRemoteMessage reads, so a message can round-trip through a map.
         */
        @JvmStatic
        fun remoteMessageToMap(message: PushMessage): HashMap<String, Any?> {
            val result = HashMap<String, Any?>()
            val data = HashMap<String, Any?>()
            val bundle = message.bundle
            if (bundle.getString("collapse_key") != null) {
                result["collapseKey"] = bundle.getString("collapse_key")
            }
            if (bundle.getString("from") != null) {
                result["from"] = bundle.getString("from")
            }
            if (bundle.getString("google.to") != null) {
                result["to"] = bundle.getString("google.to")
            }
            if (message.messageId() != null) {
                result["messageId"] = message.messageId()
            }
            if (bundle.getString("message_type") != null) {
                result["messageType"] = bundle.getString("message_type")
            }
            // Data keys are cast to String; the "data" entry is always present below, even when it
            // is an empty map.
            if (!message.data().isEmpty()) {
                for ((key, value) in message.data()) {
                    data[key as String] = value
                }
            }
            result["data"] = data
            // The time-to-live may be stored as an Int or as a numeric String; an unparsable
            // string is logged and becomes 0, and any other type also stays 0.
            val ttlValue = bundle.get("google.ttl")
            var ttl = 0
            if (ttlValue is Int) {
                ttl = ttlValue
            } else if (ttlValue is String) {
                ttl = try {
                    Integer.parseInt(ttlValue)
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Invalid TTL: $ttlValue")
                    0
                }
            }
            result["ttl"] = ttl
            // Sent time follows the same rule with Long; for example, the string "1700" gives 1700
            // and "abc" gives 0 with a warning.
            val sentTimeValue = bundle.get("google.sent_time")
            var sentTime: Long = 0
            if (sentTimeValue is Long) {
                sentTime = sentTimeValue
            } else if (sentTimeValue is String) {
                sentTime = try {
                    java.lang.Long.parseLong(sentTimeValue)
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Invalid sent time: $sentTimeValue")
                    0
                }
            }
            result["sentTime"] = sentTime
            // The "notification" entry appears only when the message has one; inside it, the
            // "android" submap is always added, even when empty.
            if (message.notification() != null) {
                val notification = message.notification()
                val notificationMap = HashMap<String, Any?>()
                val androidMap = HashMap<String, Any?>()
                val title = notification.title
                val imageUrl = notification.imageUrl
                if (title != null) {
                    notificationMap["title"] = title
                }
                val titleLocKey = notification.titleLocKey
                if (titleLocKey != null) {
                    notificationMap["titleLocKey"] = titleLocKey
                }
                val titleLocArgs = notification.titleLocArgs
                if (titleLocArgs != null) {
                    notificationMap["titleLocArgs"] = titleLocArgs.asList()
                }
                val body = notification.body
                if (body != null) {
                    notificationMap["body"] = body
                }
                val bodyLocKey = notification.bodyLocKey
                if (bodyLocKey != null) {
                    notificationMap["bodyLocKey"] = bodyLocKey
                }
                val bodyLocArgs = notification.bodyLocArgs
                if (bodyLocArgs != null) {
                    notificationMap["bodyLocArgs"] = bodyLocArgs.asList()
                }
                val channelId = notification.channelId
                if (channelId != null) {
                    androidMap["channelId"] = channelId
                }
                val clickAction = notification.clickAction
                if (clickAction != null) {
                    androidMap["clickAction"] = clickAction
                }
                val color = notification.color
                if (color != null) {
                    androidMap["color"] = color
                }
                val icon = notification.icon
                if (icon != null) {
                    androidMap["smallIcon"] = icon
                }
                // The image URL is parsed into a Uri and turned back into a string before it is
                // stored.
                val imageUri = if (imageUrl != null) Uri.parse(imageUrl) else null
                if (imageUri != null) {
                    androidMap["imageUrl"] = imageUri.toString()
                }
                val link = notification.link
                if (link != null) {
                    androidMap["link"] = link.toString()
                }
                val count = notification.count
                if (count != null) {
                    androidMap["count"] = count
                }
                val priority = notification.priority
                if (priority != null) {
                    androidMap["priority"] = priority
                }
                val sound = notification.sound
                if (sound != null) {
                    androidMap["sound"] = sound
                }
                val ticker = notification.ticker
                if (ticker != null) {
                    androidMap["ticker"] = ticker
                }
                val visibility = notification.visibility
                if (visibility != null) {
                    androidMap["visibility"] = visibility
                }
                val tag = notification.tag
                if (tag != null) {
                    androidMap["tag"] = tag
                }
                notificationMap["android"] = androidMap
                result["notification"] = notificationMap
            }
            return result
        }

        /**
         * Saturates instead of wrapping; for example, 3000000000 gives Int.MAX_VALUE and
         * -3000000000 gives Int.MIN_VALUE, while values that fit pass through unchanged.
         */
        @JvmStatic
        fun toIntClamped(value: Long): Int {
            return if (value > 2147483647L) {
                Int.MAX_VALUE
            } else if (value < -2147483648L) {
                Int.MIN_VALUE
            } else {
                value.toInt()
            }
        }

        /**
         * Sets or clears a view's tooltip; API 26 and later use the platform tooltip, and older
         * releases use TooltipHandler's static pending and active entries.
         */
        @JvmStatic
        fun setTooltipText(view: View, text: CharSequence?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TooltipApi26.setTooltipText(view, text)
                return
            }
            // A pending handler anchored to this view is dropped first, so a tooltip scheduled for
            // the old text cannot appear.
            val pending = TooltipHandler.pending
            if (pending != null && pending.anchor === view) {
                TooltipHandler.setPending(null)
            }
            // Empty or null text removes the tooltip: it hides an active one on this view and
            // clears the long-click and hover listeners.
            if (TextUtils.isEmpty(text)) {
                val active = TooltipHandler.active
                if (active != null && active.anchor === view) {
                    active.hide()
                }
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            // Non-empty text constructs a new handler for the view; the instance is not stored
            // here.
            TooltipHandler(view, text)
        }

        /**
         * A null prefix, or data shorter than the prefix, gives false; an empty prefix gives true
         * because the loop never runs.
         */
        @JvmStatic
        fun bytesStartWith(data: ByteArray, prefix: ByteArray?): Boolean {
            if (prefix == null || data.size < prefix.size) {
                return false
            }
            for (index in prefix.indices) {
                if (data[index] != prefix[index]) {
                    return false
                }
            }
            return true
        }

        /**
         * Keeps only the listed cause strings, so null, an unlisted value or a case variant all
         * become "UNKNOWN".
         */
        @JvmStatic
        fun normalizeWhy(why: String?): String {
            return if (why != null) {
                when (why) {
                    "ANIMATION_UNVERIFIED", "DOCUMENT_CHANGE", "DOM_GEOMETRY", "INNER_SCROLL", "MUTATION_UNVERIFIED", "NONE", "ROOT_PROJECTION", "ROOT_SCROLL", "VIEWPORT_CHANGE" -> why
                    else -> "UNKNOWN"
                }
            } else "UNKNOWN"
        }

        /**
         * Looks up one attribute in the platform Animation_Activity style and returns its resource
         * id, or -1 when the style does not set it.
         */
        @JvmStatic
        fun resolveAttrResourceId(context: Context, attr: Int): Int {
            val obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = obtainStyledAttributes.getResourceId(0, -1)
            // A TypedArray must be recycled after use, which is why the id is read into a local
            // first.
            obtainStyledAttributes.recycle()
            return resourceId
        }

        /**
         * Walks up the parent chain and collects at most three scrollable ancestors, nearest
         * first.
         */
        @JvmStatic
        fun findScrollableParents(view: View): ArrayList<View> {
            val parents = ArrayList<View>(2)
            var parent = view.parent
            var viewGroup: ViewGroup? = if (parent is ViewGroup) parent else null
            // The walk stops at the first parent that is not a ViewGroup, such as the root of the
            // view hierarchy.
            while (viewGroup != null && parents.size < 3) {
                // An ancestor counts as scrollable if it can scroll in any direction right now,
                // implements ScrollingView, or is marked as a scroll container.
                if (viewGroup.canScrollVertically(-1) || viewGroup.canScrollVertically(1) || viewGroup.canScrollHorizontally(-1) || viewGroup.canScrollHorizontally(1) || (viewGroup is ScrollingView || viewGroup.isScrollContainer)) {
                    parents.add(viewGroup)
                }
                parent = viewGroup.parent
                viewGroup = if (parent is ViewGroup) parent else null
            }
            return parents
        }

        /**
         * Converts a collection to a primitive int array; an IntListView is copied straight from
         * its backing range between start and end.
         */
        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
            if (collection is IntListView) {
                return Arrays.copyOfRange(collection.array, collection.start, collection.end)
            }
            val array = collection.toTypedArray()
            val length = array.size
            val result = IntArray(length)
            for (index in 0 until length) {
                // Any other collection must hold only Numbers: a non-Number element throws
                // ClassCastException and a null element throws, while larger numbers are truncated
                // by toInt.
                result[index] = (array[index] as Number).toInt()
            }
            return result
        }

        // Parses [left, top, right, bottom] entries; any malformed entry rejects the whole array.
        @JvmStatic
        fun parseRects(arr: JSONArray): ArrayList<RectF>? {
            // Lists longer than 256 entries are rejected before any parsing.
            if (arr.length() > 256) {
                return null
            }
            val rects = ArrayList<RectF>(arr.length())
            for (index in 0 until arr.length()) {
                val entry = arr.optJSONArray(index) ?: return null
                if (entry.length() != 4) {
                    return null
                }
                // Each coordinate must be a JSON number; because map is inline, the return null
                // inside the lambda exits parseRects itself.
                val coords = (0..3).map { position ->
                    (entry.opt(position) as? Number ?: return null).toDouble()
                }
                // Coordinates must be finite and inside Int range, so NaN, infinity or 3e9 each
                // reject the array.
                if (coords.any { it.isInfinite() || it.isNaN() || it < -2.147483648E9 || it > 2.147483647E9 }) {
                    return null
                }
                // Zero or negative width or height is rejected; this path never reorders edges,
                // unlike the lenient branch in parseDocument.
                if (coords[2] <= coords[0] || coords[3] <= coords[1]) {
                    return null
                }
                // Left and top are floored and right and bottom are ceiled, so the rect grows
                // outward to whole pixels; for example, [1.2, 3.7, 5.1, 8.0] becomes (1, 3, 6, 8).
                rects.add(RectF(Math.floor(coords[0]).toFloat(), Math.floor(coords[1]).toFloat(), Math.ceil(coords[2]).toFloat(), Math.ceil(coords[3]).toFloat()))
            }
            return rects
        }

        /**
         * Adds the scaled difference between two counter readings to base; the difference is
         * masked to 32 bits, so wraparound still gives a small positive step.
         */
        @JvmStatic
        fun adjustTimestamp(base: Long, divisor: Int, current: Long, previous: Long): Long {
            val deviceInfo = MediaUtil.deviceInfo
            // For example, previous 4294967290 and current 5 give a masked difference of 11, which
            // is scaled with 1000000 and divisor by MediaUtil.scaleValue, rounding down.
            return base + MediaUtil.scaleValue((current - previous) and 4294967295L, 1000000L, divisor, RoundingMode.DOWN)
        }

        /**
         * Parses one layout document for a web view; it returns null for anything out of bounds or
         * malformed, and may throw JSONException for text the tokener cannot read.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseDocument(timestamp: Long, json: String?, webViewId: Int): FrameDocument? {
            // Null, empty or text longer than 32000 characters is rejected before any parsing.
            if (json != null && json.length != 0 && json.length <= 32000) {
                // A JSON string whose content is itself JSON is unwrapped once, so both an object
                // and a string-encoded object are accepted.
                var nextValue = JSONTokener(json).nextValue()
                if (nextValue is String) {
                    nextValue = JSONTokener(nextValue).nextValue()
                }
                val jsonObject = nextValue as? JSONObject
                if (jsonObject != null) {
                    val rectArray = jsonObject.optJSONArray("r")
                    // The "r" array is required and limited to 256 entries.
                    if (rectArray != null && rectArray.length() <= 256) {
                        val version = jsonObject.optInt("v", 0)
                        // Version 6 and later also requires a boolean "hp"; the version defaults
                        // to 0 when missing.
                        if (version < 6 || jsonObject.opt("hp") is Boolean) {
                            val strict = version >= 5
                            val uncoveredArray = jsonObject.optJSONArray("u")
                            // Version 5 and later is strict and requires a "u" array and a boolean
                            // "full"; in every version, "r" and "u" together may hold at most 256
                            // rects.
                            if ((!strict || (uncoveredArray != null && jsonObject.opt("full") is Boolean)) && rectArray.length() + (uncoveredArray?.length() ?: 0) <= 256) {
                                val rects: ArrayList<RectF>
                                // Strict documents parse "r" with parseRects, and any bad entry
                                // rejects the whole document.
                                if (strict) {
                                    rects = parseRects(rectArray) ?: return null
                                } else {
                                    // Older documents parse leniently: entries that are not arrays
                                    // or have fewer than 4 items are skipped, and non-numeric
                                    // items read as 0.
                                    rects = ArrayList(rectArray.length())
                                    val length = rectArray.length()
                                    for (index in 0 until length) {
                                        val entry = rectArray.optJSONArray(index)
                                        if (entry != null && entry.length() >= 4) {
                                            val left = entry.optInt(0).toFloat()
                                            val top = entry.optInt(1).toFloat()
                                            val right = entry.optInt(2).toFloat()
                                            val bottom = entry.optInt(3).toFloat()
                                            // Edges are reordered so the rect is never inverted;
                                            // for example, [5, 1, 2, 9] becomes (2, 1, 5, 9).
                                            rects.add(RectF(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom)))
                                        }
                                    }
                                }
                                // When "u" is present, it is always parsed strictly, even in a
                                // lenient document, and a bad "u" rejects the whole document.
                                val uncovered: List<RectF>? = if (uncoveredArray != null) parseRects(uncoveredArray) ?: return null else null
                                val uncoveredRects: List<RectF> = uncovered ?: emptyList()
                                // Before version 3, "gs" is always true; from version 3, it is
                                // true only when "gs" is a boolean true.
                                val gs = if (version >= 3) {
                                    (jsonObject.opt("gs") as? Boolean) ?: false
                                } else true
                                val seq = jsonObject.optInt("seq", 0)
                                // "de" stays null when absent, so callers can tell a missing value
                                // from 0.
                                val de: Int? = if (jsonObject.has("de")) jsonObject.optInt("de", 0) else null
                                val why = normalizeWhy(jsonObject.optString("why", "NONE"))
                                val hp = jsonObject.optBoolean("hp", false)
                                // The token is kept only when "tok" is present and non-empty;
                                // otherwise it stays null.
                                var token: String? = null
                                if (jsonObject.has("tok")) {
                                    val tok = jsonObject.optString("tok", "")
                                    if (tok.length != 0) {
                                        token = tok
                                    }
                                }
                                val sjx = jsonObject.optInt("sjx", 0)
                                // Negative "sjx" and "sjy" are clamped to 0, while "sx" and "sy"
                                // are taken as they are.
                                val clampedSjx = if (sjx < 0) 0 else sjx
                                val sjy = jsonObject.optInt("sjy", 0)
                                val clampedSjy = if (sjy < 0) 0 else sjy
                                val full = jsonObject.optBoolean("full", false)
                                val sx = jsonObject.optInt("sx", 0)
                                val sy = jsonObject.optInt("sy", 0)
                                val k = jsonObject.optDouble("k", 1.0).toFloat()
                                val viewport = ViewportInfo(jsonObject.optDouble("vs", 1.0).toFloat(), jsonObject.optInt("vt", 0), jsonObject.optInt("vl", 0))
                                return FrameDocument(webViewId, seq, de, rects, version, gs, why, token, clampedSjx, clampedSjy, sx, sy, k, viewport, timestamp, uncoveredRects, full, hp)
                            }
                        }
                    }
                }
            }
            return null
        }

        // Parses a base-10 int with an optional leading '-' and ASCII digits only.
        @JvmStatic
        fun parseIntOrNull(str: String): Int? {
            // Accumulates the value as a negative Long, so the most negative value fits, then
            // flips the sign at the end for unsigned input.
            var parsed: Long? = null
            if (str.isNotEmpty()) {
                // A lone "-" leaves start equal to the length and gives null, as does an empty
                // string.
                val start = if (str[0] == '-') 1 else 0
                if (start != str.length) {
                    var index = start + 1
                    val first = str[start]
                    // Characters below 0x80 are looked up in DigitTable.DIGITS, and only lookups
                    // that yield 0 to 9 count as digits; any other character gives -1.
                    val firstDigit = if (first < '\u0080') DigitTable.DIGITS[first.code].toInt() else -1
                    if (firstDigit >= 0 && firstDigit < 10) {
                        var accumulator = -firstDigit.toLong()
                        // If the accumulator is already below MIN/10, multiplying by 10 would
                        // overflow, so parsing stops with no result.
                        val limit = Long.MIN_VALUE / 10
                        while (true) {
                            if (index >= str.length) {
                                // At the end of input, signed text keeps the negative accumulator;
                                // unsigned text is negated unless it equals Long.MIN_VALUE, which
                                // has no positive counterpart.
                                if (start != 0) {
                                    parsed = accumulator
                                } else if (accumulator != Long.MIN_VALUE) {
                                    parsed = -accumulator
                                }
                                break
                            }
                            val c = str[index]
                            index++
                            val digit = if (c < '\u0080') DigitTable.DIGITS[c.code].toInt() else -1
                            // A non-digit character also breaks out with parsed still null, so
                            // "12a" gives null and not 12.
                            if (digit < 0 || digit >= 10 || accumulator < limit) {
                                break
                            }
                            val scaled = accumulator * 10
                            // This checks that subtracting the digit would not go below
                            // Long.MIN_VALUE.
                            if (scaled < digit + Long.MIN_VALUE) {
                                break
                            }
                            accumulator = scaled - digit
                        }
                    }
                }
            }
            // The Long result must fit in an Int; for example, "-2147483648" gives Int.MIN_VALUE
            // while "2147483648" gives null.
            return if (parsed != null && parsed == parsed.toInt().toLong()) parsed.toInt() else null
        }

        /**
         * Called when a new document starts in a web view: it drops the tracked layout for that
         * view and refreshes its marker occlusion frame.
         */
        @JvmStatic
        fun onDocumentStart(webViewId: Int) {
            try {
                val controller = OcclusionPipeline.getInstance()
                controller.getTracker().invalidate(webViewId)
                // Marker occlusion may be absent, in which case only the tracker is reset.
                controller.getMarkerOcclusion()?.refreshFrame(webViewId)
                if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) {
                    Log.d("UXCam-FrameLock", "INJECT wv=" + webViewId + " DOC-START url=- cleared the previous document's rects and bands")
                }
            } catch (e: Throwable) {
            }
        }

        /**
         * Returns a three-entry list: the throwable's string form, its simple class name, and its
         * cause together with the full stack trace.
         */
        @JvmStatic
        fun describeThrowable(throwable: Throwable): ArrayList<String> {
            val details = ArrayList<String>(3)
            details.add(throwable.toString())
            details.add(throwable.javaClass.simpleName)
            details.add("Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable))
            return details
        }

        /**
         * Reports a DOM change after sequence afterSeq to the tracker, stamped with uptime and
         * with the cause passed through normalizeWhy.
         */
        @JvmStatic
        fun onDomChanged(webViewId: Int, afterSeq: Int, why: String?) {
            try {
                val registry = OcclusionPipeline.getInstance().getTracker()
                val cause = normalizeWhy(why)
                // The withdrawn result is used only for diagnostics logging; every Throwable is
                // swallowed, as in onDocumentStart.
                val withdrawn = registry.acceptLayoutUpdate(webViewId, afterSeq, SystemClock.uptimeMillis(), cause)
                if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) {
                    Log.d("UXCam-FrameLock", "DOM-CHANGED wv=" + webViewId + " afterSeq=" + afterSeq + " withdrawn=" + withdrawn)
                    val reason = "INVALIDATE wv=" + webViewId + " seq=" + afterSeq + " cause=" + cause
                    Log.d("UXCam-FrameLock", "SKIP " + reason)
                }
            } catch (e: Throwable) {
            }
        }

        /**
         * Parses and stores one layout document; it returns true only when the tracker accepted
         * it, and false on a parse failure, a rejection or any thrown error.
         */
        @JvmStatic
        fun submitDocument(webViewId: Int, json: String?, epochHint: Long?): Boolean {
            try {
                val registry = OcclusionPipeline.getInstance().getTracker()
                // An explicit epoch hint wins; otherwise the tracker's current epoch for the view
                // is used.
                val epoch = epochHint ?: registry.epochOf(webViewId)
                val document = parseDocument(SystemClock.uptimeMillis(), json, webViewId)
                if (document != null) {
                    // Only an accepted layout schedules a marker refresh, so a rejected document
                    // leaves the markers as they were.
                    val accepted = registry.storeLayout(document, epoch)
                    if (accepted) {
                        OcclusionPipeline.getInstance().getMarkerOcclusion()?.scheduleMarkerRefresh(webViewId)
                    }
                    if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) {
                        if (accepted) {
                            AcceptLog.logAccepted(document)
                            return accepted
                        }
                        // With diagnostics on, a rejection is logged as unauthenticated when
                        // AuthState lists the view, and as a stale epoch otherwise.
                        val unauthenticated = AuthState.unauthenticated.contains(webViewId)
                        Log.d("UXCam-FrameLock", "REJECT wv=" + document.webViewId + " seq=" + document.seq + " v=" + document.version + " rects=" + document.rects.size + " tok=" + (if (document.token == null) "none" else "present") + " reason=" + (if (unauthenticated) "unauthenticated" else "stale-epoch"))
                    }
                    return accepted
                }
            } catch (e: Throwable) {
            }
            return false
        }

        // Runs every collected clean-up step; failures are gathered and the first one is rethrown.
        @JvmStatic
        suspend fun invokeEachSuspending(list: List<*>, scope: InitializerScope) {
            // The list is filled by the MigrationStep that applyUpdate runs; whatever it holds
            // afterwards is run in order.
            val cleanUps = ArrayList<suspend () -> Unit>()
            scope.applyUpdate(MigrationStep(list, cleanUps, null))
            var failure: Throwable? = null
            // A failure does not stop the loop, so later steps still run; each further failure is
            // attached to the first as suppressed.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    if (failure == null) {
                        failure = e
                    } else {
                        failure.addSuppressed(e)
                    }
                }
            }
            if (failure != null) {
                throw failure
            }
        }

        /**
         * An empty call returns the shared empty list; otherwise the vararg array is wrapped in an
         * IntListView spanning index 0 to its size.
         */
        @JvmStatic
        fun intsToList(vararg values: Int): List<Int> {
            return if (values.size == 0) {
                Collections.emptyList()
            } else IntListView(0, values.size, values)
        }

        /**
         * Runs the block only when CancellationChecks does not report the signal as cancelled.
         */
        @JvmStatic
        fun runIfNotCancelled(cancellationSignal: CancellationSignal?, onResultOrException: () -> Unit) {
            if (CancellationChecks.isCancelled(cancellationSignal)) {
                return
            }
            onResultOrException()
        }

        /**
         * Narrows with a range check; for example, 2147483648 narrows to -2147483648, which
         * differs from the input, so an IllegalArgumentException with "Out of range" is thrown.
         */
        @JvmStatic
        fun toIntExact(value: Long): Int {
            val narrowed = value.toInt()
            Preconditions.checkArgument(narrowed.toLong() == value, "Out of range: %s", value)
            return narrowed
        }

        /**
         * Closes a possibly null resource, swallowing checked exceptions such as IOException.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Delivers the error to the callback as a failed Kotlin Result.
         */
        @JvmStatic
        fun resumeWithResult(callback: (Result<Any?>) -> Unit, error: PlatformError) {
            callback(Result.failure(error))
        }

        /**
         * Delivers the value to the callback as a successful Result.
         */
        @JvmStatic
        fun resumeWithValue(callback: (Result<Any?>) -> Unit, value: Any?) {
            callback(Result.success(value))
        }

        /**
         * Widens an IntArray into a new LongArray; a LongArray is returned as the same instance,
         * and any other type or null gives null.
         */
        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                val longs = LongArray(serializable.size)
                for (index in serializable.indices) {
                    longs[index] = serializable[index].toLong()
                }
                return longs
            } else if (serializable is LongArray) {
                return serializable
            } else {
                return null
            }
        }

        /**
         * Copies in 8 KB chunks until read returns -1; neither stream is closed or flushed here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
            val buffer = ByteArray(8192)
            while (true) {
                val read = inputStream.read(buffer)
                if (read != -1) {
                    outputStream.write(buffer, 0, read)
                } else {
                    return
                }
            }
        }

        /**
         * Copies exactly count bytes in chunks of at most 8192.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyFixedBytes(input: OrderedInputStream, output: OrderedOutputStream, count: Int) {
            val buffer = ByteArray(8192)
            var remaining = count
            while (remaining > 0) {
                val min = Math.min(remaining, 8192)
                // Each read must fill the requested chunk completely; a short read throws even if
                // more data would follow, and a count of 0 or less copies nothing.
                val read = input.read(buffer, 0, min)
                // For example, count 10000 needs one read of 8192 and one of 1808, and each must
                // return exactly that length.
                if (read == min) {
                    remaining -= read
                    output.write(buffer, 0, read)
                } else {
                    throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
                }
            }
        }

        /**
         * Structural equality for arrays, lists, maps and boxed floating-point values, using the
         * zero and NaN rules of floatsEqual and doublesEqual.
         */
        @JvmStatic
        fun deepEquals(first: Any?, second: Any?): Boolean {
            // Identical references, including two nulls, are equal at once; one null alone falls
            // to the false at the end.
            if (first !== second) {
                if (first != null && second != null) {
                    if (first is ByteArray && second is ByteArray) {
                        return Arrays.equals(first, second)
                    }
                    if (first is IntArray && second is IntArray) {
                        return Arrays.equals(first, second)
                    }
                    if (first is LongArray && second is LongArray) {
                        return Arrays.equals(first, second)
                    }
                    if (first is DoubleArray && second is DoubleArray) {
                        if (first.size == second.size) {
                            for (index in first.indices) {
                                if (!doublesEqual(first[index], second[index])) {
                                    return false
                                }
                            }
                            return true
                        }
                    } else if (first is FloatArray && second is FloatArray) {
                        if (first.size == second.size) {
                            for (index in first.indices) {
                                if (!floatsEqual(first[index], second[index])) {
                                    return false
                                }
                            }
                            return true
                        }
                    } else if (first is Array<*> && second is Array<*>) {
                        if (first.size == second.size) {
                            for (index in first.indices) {
                                if (!deepEquals(first[index], second[index])) {
                                    return false
                                }
                            }
                            return true
                        }
                    } else if (first is List<*> && second is List<*>) {
                        // Lists of equal size are compared element by element; the first element
                        // pair that differs ends the loop and falls through to return false.
                        if (first.size == second.size) {
                            val it = first.iterator()
                            val it2 = second.iterator()
                            do {
                                if (!it.hasNext() || !it2.hasNext()) {
                                    return true
                                }
                            } while (deepEquals(it.next(), it2.next()))
                        }
                    } else {
                        // Values that are not both maps compare boxed floating-point values by the
                        // special rules and everything else with equals; mixed array types such as
                        // a ByteArray and an IntArray land here and compare by reference.
                        if (first !is Map<*, *> || second !is Map<*, *>) {
                            if (first is Double && second is Double) {
                                return doublesEqual(first, second)
                            }
                            if (first is Float && second is Float) {
                                return floatsEqual(first, second)
                            }
                            return first == second
                        }
                        // Maps of equal size match each key of the first map to a deep-equal key
                        // in the second, then compare their values.
                        if (first.size == second.size) {
                            for (entry in first.entries) {
                                val key = entry.key
                                // Keys are matched by a linear scan, because a key such as an
                                // array may not be found by a hash lookup.
                                val iterator = second.entries.iterator()
                                var match: Map.Entry<*, *>
                                do {
                                    if (!iterator.hasNext()) {
                                        return false
                                    }
                                    match = iterator.next()
                                } while (!deepEquals(key, match.key))
                                if (!deepEquals(entry.value, match.value)) {
                                    return false
                                }
                            }
                            return true
                        }
                    }
                }
                return false
            }
            return true
        }

        /**
         * Hash that agrees with deepEquals: values that deepEquals treats as equal, including -0.0
         * and 0.0 or two NaNs, get the same hash.
         */
        @JvmStatic
        fun deepHashCode(value: Any?): Int {
            if (value == null) {
                return 0
            }
            if (value is ByteArray) {
                return Arrays.hashCode(value)
            }
            if (value is IntArray) {
                return Arrays.hashCode(value)
            }
            if (value is LongArray) {
                return Arrays.hashCode(value)
            }
            // Arrays and lists use the 31-multiplier scheme that java.util.Arrays uses, applied
            // element by element.
            var hash = 1
            if (value is DoubleArray) {
                for (element in value) {
                    var normalized = element
                    // Folds -0.0 into 0.0 so both hash alike.
                    if (normalized == 0.0) {
                        normalized = 0.0
                    }
                    // doubleToLongBits maps every NaN to one bit pattern, so all NaNs hash alike,
                    // in line with doublesEqual.
                    val bits = java.lang.Double.doubleToLongBits(normalized)
                    hash = hash * 31 + (bits xor (bits ushr 32)).toInt()
                }
                return hash
            }
            if (value is FloatArray) {
                for (element in value) {
                    var normalized = element
                    if (normalized == 0.0f) {
                        normalized = 0.0f
                    }
                    hash = hash * 31 + java.lang.Float.floatToIntBits(normalized)
                }
                return hash
            }
            if (value is Array<*>) {
                for (element in value) {
                    hash = hash * 31 + deepHashCode(element)
                }
                return hash
            }
            if (value is List<*>) {
                val it = value.iterator()
                while (it.hasNext()) {
                    hash = hash * 31 + deepHashCode(it.next())
                }
                return hash
            }
            // Map hashes are a sum over entries, so the result does not depend on iteration order,
            // just as deepEquals ignores order.
            if (value is Map<*, *>) {
                var sum = 0
                for (entry in value.entries) {
                    val keyHash = deepHashCode(entry.key) * 31
                    sum += deepHashCode(entry.value) xor keyHash
                }
                return sum
            }
            // Boxed doubles and floats fold -0.0 into 0.0 in the same way as the array branches.
            if (value is Double) {
                val doubleValue = value.toDouble()
                val bits = java.lang.Double.doubleToLongBits(if (doubleValue != 0.0) doubleValue else 0.0)
                return (bits xor (bits ushr 32)).toInt()
            }
            if (value is Float) {
                val floatValue = value.toFloat()
                return java.lang.Float.floatToIntBits(if (floatValue != 0.0f) floatValue else 0.0f)
            }
            return value.hashCode()
        }

        // Treats 0.0 and -0.0 as equal, and NaN as equal to NaN.
        @JvmStatic
        fun doublesEqual(first: Double, second: Double): Boolean {
            // deepEquals relies on this for double arrays and boxed doubles, and deepHashCode
            // applies the same folding so equal values hash equal.
            val normalized: Double = if (first == 0.0) 0.0 else first
            return if (normalized == (if (second != 0.0) second else 0.0) || (java.lang.Double.isNaN(first) && java.lang.Double.isNaN(second))) {
                true
            } else {
                false
            }
        }

        /**
         * True on API 36 and later regardless of the flag; on older releases, it returns the flag.
         */
        @JvmStatic
        fun isAtLeastApi36OrFlag(flag: Boolean): Boolean {
            return Build.VERSION.SDK_INT >= 36 || flag
        }

        // 2: an AVC decoder covers the reference performance point, 1: it reports points but none covers it, 0: otherwise.
        @JvmStatic
        fun getHardwareAvcSupport(secure: Boolean): Int {
            // Looks up decoders for "video/avc", as secure decoders when secure is true.
            try {
                val formatBuilder = FormatBuilder()
                formatBuilder.sampleMimeType = MimeTypeUtil.normalize("video/avc")
                val format = TrackFormat(formatBuilder)
                val mimeType = format.sampleMimeType
                if (mimeType != null) {
                    // Decoders for an alternative MIME type, if the format has one, are appended
                    // after the primary list.
                    val decoders = CodecUtil.getDecoderInfos(mimeType, secure, false)
                    val alternativeMimeType = CodecUtil.getAlternativeMimeType(format)
                    val alternativeDecoders = if (alternativeMimeType == null) ImmutableList.of() else CodecUtil.getDecoderInfos(alternativeMimeType, secure, false)
                    val listBuilder = ImmutableList.builder<Any>()
                    listBuilder.addAll(decoders)
                    listBuilder.addAll(alternativeDecoders)
                    val allDecoders = listBuilder.build()
                    for (index in 0 until allDecoders.size) {
                        val capabilities = (allDecoders.get(index) as CodecInfo).capabilities
                        if (capabilities != null) {
                            val videoCapabilities = capabilities.videoCapabilities
                            if (videoCapabilities != null) {
                                val performancePoints = videoCapabilities.supportedPerformancePoints
                                // Decoders without capabilities or performance points are skipped;
                                // the first decoder that reports points decides the result.
                                if (performancePoints != null && !performancePoints.isEmpty()) {
                                    PerformancePointCompat.prepare()
                                    val point = PerformancePointCompat.create()
                                    for (pointIndex in 0 until performancePoints.size) {
                                        if (performancePoints[pointIndex].covers(point)) {
                                            return 2
                                        }
                                    }
                                    // The first decoder that reports points but covers none of
                                    // them gives 1, and later decoders are not checked.
                                    return 1
                                }
                            }
                        }
                    }
                }
            } catch (e: DecoderQueryException) {
            }
            // Reached when no decoder reports any performance points, or when the decoder query
            // fails.
            return 0
        }
    }

    /**
     * The statement or method name of this operation.
     */
    abstract fun getStatement(): String

    /**
     * True only when the "noResult" argument is the boolean true; null or any other value gives
     * false.
     */
    fun isNoResult(): Boolean {
        return true == getArgument("noResult")
    }

    /**
     * Subclasses report whether the operation takes part in a transaction.
     */
    abstract fun isTransactional(): Boolean

    /**
     * Packs the "sql" string and the "arguments" list into a SqlCommand; either may be null, and a
     * value of the wrong type throws ClassCastException.
     */
    fun toSqlStatement(): SqlCommand {
        return SqlCommand(getArgument("sql") as String?, getArgument("arguments") as List<*>?)
    }

    /**
     * Source of every argument that this class reads by key.
     */
    abstract fun getArgument(key: String): Any?

    abstract fun getDelegate(): QueryResultCallback

    /**
     * Results are not handled here; they pass straight to the delegate, and so do errors below.
     */
    override fun success(result: Any?) {
        getDelegate().success(result)
    }

    override fun error(errorCode: Any?, errorMessage: String?) {
        getDelegate().error(errorCode, errorMessage)
    }

    /**
     * The listeners must also be ConnectionCallbackSet instances, or the casts throw
     * ClassCastException before buildClient runs.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        options: ClientOptions,
        apiOptions: Any?,
        connectedListener: ConnectedListener,
        failedListener: FailedListener
    ): ApiClientHandle {
        return buildClient(context, looper, options, apiOptions, connectedListener as ConnectionCallbackSet, failedListener as ConnectionCallbackSet)
    }

    open fun buildClient(
        context: Context,
        looper: Looper,
        options: ClientOptions,
        apiOptions: Any?,
        connectionCallbacks: ConnectionCallbackSet,
        failureCallbacks: ConnectionCallbackSet
    ): ApiClientHandle {
        // The base version always throws, so a subclass that can create clients must override
        // buildClient.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * Type 6 prints the statement, SQL and arguments for debugging; every other type uses the
     * default object string.
     */
    override fun toString(): String {
        return when (type) {
            6 -> getStatement() + " " + getArgument("sql") as String? + " " + getArgument("arguments") as List<*>?
            else -> super.toString()
        }
    }
}
