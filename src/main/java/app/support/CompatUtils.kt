/*
 * Gathers unrelated static helpers on the companion of an abstract class, so callers use them
 * without an instance. They cover text and font padding, action-mode callbacks, display metrics,
 * media box sniffing and download requests, multipart form parts, credential errors, and
 * byte-string trie encoding. They also include structural equality and hashing, duration and
 * lenient string formatting, and the band-resolution decision that picks a locked, unlocked or
 * fail-closed state. Most helpers are independent. The only shared state is the two mutable
 * companion fields. Several helpers branch on the runtime SDK level and take different code paths
 * on older platforms.
 */
package app.support

import actionmode.CallbackWrapper
import app.capture4.EvidenceProvider
import app.capture4.FailClosedState
import app.capture4.LockedState
import app.capture4.UnlockedState
import app.runner.ResultFactory
import messaging.GmsRpc as SessionRecoveryManager
import assets.AssetLoader
import bands.FailureCause
import bands.FrameBand
import app.uxcam.SdkBridge
import okio.ByteString as Charsets
import okio.Buffer as WriteBuffer
import com.google.common.collect.ImmutableMap as ImmutableStringMap
import R.CredentialException
import credentials.CustomCredentialException
import credentials.DomError
import credentials.DomErrorException
import credentials.UnknownTypeException
import datasource.DataRequest
import datasource.DataSource
import engine.EngineDisplayListener
import executors.InlineExecutor
import extractor.ExtractorInput as PeekableInput
import support.LazyFactory
import okhttp3.MultipartBody.Part as FormPart
import okhttp3.Headers as HeaderList
import httputil.HttpFormat
import insets.InsetsBuilder29
import insets.InsetsBuilder30
import insets.InsetsBuilder31
import insets.InsetsBuilder34
import insets.InsetsBuilder35
import insets.InsetsBuilder36
import insets.InsetsBuilderBase
import insets.InsetsSnapshot
import manifest.BaseLocation
import manifest.ByteRangeUri
import manifest.MediaTrack
import media.ParsableBuffer
import media.UriResolver
import messaging.IpcClient
import messaging.IpcRequest
import messaging.ServiceRpc
import okhttp3.RequestBody as ViewTree
import retention.ProxyRetentionListener
import serial.NullableValueSerializer
import serial.ValueSerializer
import store.KeyValueStore
import store.StoreKey
import subtitles.CueStyle
import f8.a_2 as TaskEntry
import f8.d_2 as TaskLog
import f8.c_2 as TaskQueue
import textcompat.TextApi28
import textlayout.TextLayoutParams
import app.touch.Anchor
import app.touch.TouchTargetInput as TouchSnapshot
import app.touch.TouchTiming
import app.touch.WindowInfo
import views.DisplayListener
import views.ViewPredicate
import windowmetrics.InsetsReader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Bundle
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Holds one abstract member; all other behaviour sits in the companion object and needs no
 * subclass instance.
 */
abstract class CompatUtils {
    /**
     * Subclasses decide how a named group of entries is turned into the returned list; nothing in
     * this class calls it.
     */
    abstract fun resolveEntries(name: String, entries: List<Any>): List<Any>

    companion object {
        // Mutable and exposed as a plain static field to Java, so any caller may replace or clear
        // it; readers must handle null.
        @JvmField
        var appContext: Context? = null

        // Volatile so that a bridge stored by one thread is seen by readers on other threads
        // without extra locking.
        @Volatile
        var sessionRef: SdkBridge? = null

        fun releaseEditorHint(
            info: EditorInfo,
            connection: InputConnection?,
            view: TextView
        ) {
            if (connection != null) {
                if (info.hintText == null) {
                    // Walks up the parent chain without acting on it.
                    var parent = view.parent
                    while (parent is View) {
                        parent = parent.parent
                    }
                }
            }
        }

        // Combines the styles named in names, looked up in byName, into one style. With a null
        // target and no names, or an empty array, it returns null. With exactly one name it
        // returns the looked-up style itself rather than a copy, so it may be null when the name
        // is missing. With several names it merges them into a new CueStyle. With a non-null
        // target, every named style is merged into target in place and target is returned.
        fun mergeByNames(
            target: CueStyle?,
            names: Array<String>?,
            byName: Map<String, CueStyle>
        ): CueStyle? {
            // With no target there is nothing to merge into, so a single name can reuse the map
            // entry directly while several names need a fresh container.
            if (target == null) {
                if (names == null) return null
                val size = names.size
                if (size == 1) return byName[names[0]]
                if (size > 1) {
                    val g = CueStyle()
                    for (n in names) g.merge(byName[n])
                    return g
                }
                // Reached only for an empty names array, where target is null.
                return target
            }
            if (names != null && names.size == 1) {
                target.merge(byName[names[0]])
                return target
            }
            if (names != null && names.size > 1) {
                for (n in names) target.merge(byName[n])
            }
            return target
        }

        // Clamps to the Int range before rounding, so 3.0e10 gives Int.MAX_VALUE and -3.0e10 gives
        // Int.MIN_VALUE. NaN is rejected with an exception instead of mapping to a number. Values
        // in range round half up, so 2.5 gives 3 and -2.5 gives -2.
        fun roundToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return if (value > Int.MAX_VALUE.toDouble()) {
                Int.MAX_VALUE
            } else {
                if (value < Int.MIN_VALUE.toDouble()) {
                    Int.MIN_VALUE
                } else {
                    value.roundToInt()
                }
            }
        }

        // Float variant that only rejects NaN. Out-of-range values are left to roundToInt, which
        // saturates at the Int bounds.
        fun roundFloat(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return value.roundToInt()
        }

        // Makes the distance from the view's top to its first baseline equal padding. From API 28
        // the platform setter does this. Earlier versions use the font's top metric when font
        // padding is included, or the ascent otherwise, and both are negative above the baseline.
        // Example: padding 40 with ascent -30 sets a top padding of 10. A request no larger than
        // the metric's magnitude, such as 20 against -30, leaves the padding unchanged.
        fun setFontPaddingTop(view: TextView, padding: Int) {
            ResultFactory.validate(padding)
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TextApi28.setFirstBaselineToTopHeight(view, padding)
                return
            }
            val topPadding = view.paint.getFontMetricsInt().let {
                if (view.includeFontPadding) it.top else it.ascent
            }
            if (padding > abs(topPadding)) {
                view.setPadding(
                    view.paddingLeft,
                    padding + topPadding,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        }

        // Bottom counterpart with no API 28 shortcut. The descent or bottom metric is positive
        // below the baseline, so padding 20 with descent 6 gives a bottom padding of 14. Requests
        // of 6 or less leave the existing padding alone.
        fun setFontPaddingBottom(view: TextView, padding: Int) {
            ResultFactory.validate(padding)
            val fmi = view.paint.getFontMetricsInt()
            val bottomPadding = if (view.includeFontPadding) fmi.bottom else fmi.descent
            if (padding > abs(bottomPadding)) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    padding - bottomPadding
                )
            }
        }

        // Below API 29 this does nothing. Otherwise it returns early when the messaging
        // preferences already store the same value, to avoid a redundant round trip. Both the IPC
        // branch and the failed-task branch end in a task, so the single completion listener runs
        // on either path. Because the executor is inline, the listener runs on whichever thread
        // completes the task.
        fun setProxyRetention(
            context: Context,
            manager: SessionRecoveryManager,
            enabled: Boolean
        ) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Both contains and getBoolean are checked, because a missing key would otherwise
                // read as false and match a request to disable.
                val messagingPrefs = getMessagingPrefs(context)
                if (messagingPrefs.contains("proxy_retention") &&
                    messagingPrefs.getBoolean("proxy_retention", false) == enabled
                ) {
                    return
                }
                val service = (manager.rpc as ServiceRpc)
                (if (service.metadata.serviceVersion() >= 241100000) {
                    val extras = Bundle()
                    extras.putBoolean("proxy_retention", enabled)
                    val messagingClient = IpcClient.getInstance(service.context)
                    // The counter is read and incremented under the client's monitor, so
                    // concurrent callers never reuse a request id.
                    val nextId = synchronized(messagingClient) {
                        messagingClient.nextRequestId++
                    }
                    messagingClient.send(IpcRequest(nextId, 4, extras, 0))
                } else {
                    LazyFactory.failedTask(IOException("SERVICE_NOT_AVAILABLE"))
                })
                    .addOnCompleteListener(InlineExecutor(0), ProxyRetentionListener(context, enabled))
            }
        }

        // Checks for an 'ftyp' box with the 'heic' brand and, when descending, a following 'moov' box.
        fun containsMoovAtom(
            input: PeekableInput,
            descend: Boolean
        ): Boolean {
            // Only peeks are used, so the input's read position is never moved and a later
            // extractor can read from the start. The buffer holds up to 16 bytes, enough for a
            // header with an extended 64-bit size.
            val scratch = ParsableBuffer(16)
            var topLevel = true
            while (true) {
                scratch.reset(8)
                // Passing true lets end of input return false instead of throwing, so a short
                // stream is reported as not matching.
                if (!input.peekFully(
                        scratch.data, 0, 8, true
                    )
                ) {
                    return false
                }
                // Each box header is a 32-bit unsigned size followed by a 32-bit type.
                var atomSize = scratch.readUnsignedInt()
                val atomType = scratch.readInt()
                var headerSize = 8
                // A size of 1 means the real size follows as a 64-bit value, which makes the
                // header 16 bytes instead of 8.
                if (atomSize == 1L) {
                    if (!input.peekFully(
                            scratch.data, 8, 8, true
                        )
                    ) {
                        return false
                    }
                    atomSize = scratch.readUnsignedLong()
                    headerSize += 8
                }
                // A size smaller than its own header, including 0, cannot be walked safely, so the
                // scan gives up.
                if (atomSize < headerSize) {
                    return false
                }
                // Payload bytes left after the header; this is what must be skipped to reach the
                // next sibling box.
                var remaining = (atomSize - headerSize).toInt()
                if (topLevel) {
                    // The first box must have the expected type and at least 8 payload bytes, so
                    // that the brand read below stays inside the box.
                    if (atomType != 1718909296 || remaining < 8) {
                        return false
                    }
                    scratch.reset(4)
                    input.peekFully(
                        scratch.data,
                        0,
                        4,
                        false
                    )
                    if (scratch.readInt() != 1751476579) {
                        return false
                    }
                    // When descending, the rest of the first box is skipped, minus the 4 brand
                    // bytes already peeked. Every later box is then checked for the target type.
                    // Otherwise a matching brand is enough.
                    if (descend) {
                        remaining -= 4
                        input.advancePeekPosition(remaining, false)
                        topLevel = false
                    } else {
                        return true
                    }
                } else if (atomType == 1836086884) {
                    return true
                } else {
                    // A zero-length payload needs no skip; the next loop iteration reads the next
                    // header directly.
                    if (remaining != 0) {
                        input.advancePeekPosition(remaining, false)
                    }
                }
            }
        }

        // Depth-first, pre-order search. The view itself is tested before its children, and the
        // first match stops the walk. A null view, or a null child returned by getChildAt, counts
        // as no match.
        fun anyViewMatches(
            view: View?,
            predicate: ViewPredicate
        ): Boolean {
            if (view == null) return false
            if (predicate.matches(view)) return true
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    if (anyViewMatches(view.getChildAt(i), predicate)) return true
                }
            }
            return false
        }

        // Inverse of wrapCallback. From API 26 on, a wrapper is peeled back to the caller's
        // callback; anything else passes through unchanged.
        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return if (callback is CallbackWrapper && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                callback.wrapped else callback
        }

        // Keeps whichever cause has the smaller rank value. On a tie the current cause stays, so
        // the earliest of equally ranked causes wins. A null current always yields the candidate.
        fun higherPriority(
            current: FailureCause?,
            candidate: FailureCause
        ): FailureCause {
            return if (current != null && LazyFactory.rank(candidate) >= LazyFactory.rank(
                    current
                )
            ) current else candidate
        }

        // Wraps only on API 26 and 27, and only for a non-null callback that is not already a
        // wrapper, so repeated calls never nest wrappers.
        fun wrapCallback(
            callback: ActionMode.Callback?,
            view: TextView
        ): ActionMode.Callback? {
            return if (Build.VERSION.SDK_INT in 26..27 && callback !is CallbackWrapper && callback != null)
                CallbackWrapper(callback, view) else callback
        }

        // Builds the option bundle for a Google ID token request. Auto-select is always enabled,
        // and a null nonce or hosted domain is stored as an explicit null value under its key
        // rather than being left out.
        fun buildGoogleIdBundle(
            serverClientId: String,
            hostedDomain: String?,
            nonce: String?
        ): Bundle {
            val bundle = Bundle()
            bundle.putString(
                "com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID",
                serverClientId
            )
            bundle.putString(
                "com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_NONCE",
                nonce
            )
            bundle.putString(
                "com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_HOSTED_DOMAIN_FILTER",
                hostedDomain
            )
            bundle.putBoolean(
                "com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_AUTO_SELECT_ENABLED",
                true
            )
            bundle.putString(
                "com.google.android.libraries.identity.googleid.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE",
                "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL"
            )
            return bundle
        }

        // Returns null below API 31 or when no anchor qualifies. An anchor qualifies when its
        // group is not switched off, its own active flag is set, and it still counts as on screen.
        // The result keeps anchors in enum order and carries a copy of the snapshot bounds with
        // the given scale.
        fun buildTouchTargetRegion(
            snapshot: TouchSnapshot,
            timing: TouchTiming,
            nowMs: Long,
            scale: Float
        ): WindowInfo? {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return null
            var set: LinkedHashSet<Anchor>? = null
            for (entry in Anchor.values()) {
                // Only two groups and four anchors are mapped; any further enum constant throws
                // instead of being silently skipped.
                val inputExpected = when (entry.group.ordinal) {
                    0 -> snapshot.firstGroupEnabled
                    1 -> snapshot.secondGroupEnabled
                    else -> throw NoWhenBranchMatchedException()
                }
                // Compared with false explicitly, so only a definite false skips the anchor.
                if (inputExpected == false) continue
                val active = when (entry.ordinal) {
                    0 -> snapshot.firstAnchorActive
                    1 -> snapshot.secondAnchorActive
                    2 -> snapshot.thirdAnchorActive
                    3 -> snapshot.fourthAnchorActive
                    else -> throw NoWhenBranchMatchedException()
                }
                if (!active) continue
                // An anchor stays if the touch is held, or if the last change was at most 500 ms
                // ago, or if this anchor was seen within 500 ms. Example: nowMs 10000 and
                // changedAt 9400 gives 600, too old. With a seen time of 9700 the gap is 300, so
                // the anchor is kept. An index beyond anchorSeenAt, or a seen time of 0, counts as
                // never seen.
                val stillOnScreen = if (timing.held) true
                else {
                    if (nowMs - timing.changedAt <= 500L) {
                        true
                    } else {
                        val lastHoveredAt = when (entry.ordinal) {
                            in 0..snapshot.anchorSeenAt.size - 1 -> snapshot.anchorSeenAt[entry.ordinal]
                            else -> 0L
                        }
                        lastHoveredAt > 0L && nowMs - lastHoveredAt <= 500L
                    }
                }
                if (stillOnScreen) {
                    (set ?: LinkedHashSet<Anchor>(2).also { set = it }).add(entry)
                }
            }
            val targets = set ?: return null
            return WindowInfo(
                RectF(snapshot.bounds),
                targets,
                scale
            )
        }

        // Writes one fine-level log line of the form "<tag> <message padded>: <event>". The
        // message is left-justified in 22 columns so the colons line up, so "start" is followed by
        // 17 spaces. Longer messages are not truncated.
        @JvmStatic
        fun logFormatted(
            event: TaskEntry,
            tag: TaskQueue,
            message: String
        ) {
            TaskLog.i.fine(tag.b + " " + String.format(
                "%-22s",
                message
            ) + ": " + event.a)
        }

        // Builds a byte-range request for one segment of a track. The cache key is the track's own
        // key when it has one. Otherwise it is the reference resolved against the first base URL,
        // which throws if the track has no base URLs. The range start and length come straight
        // from config.
        fun createDownloadRequest(
            source: MediaTrack,
            url: String?,
            config: ByteRangeUri,
            priority: Int
        ): DataRequest {
            val uri = UriResolver.resolve(url, config.reference)
            val cacheKey = source.cacheKey()
                ?: UriResolver.resolve((source.baseUrls[0] as BaseLocation).url, config.reference)
                    .toString()
            // Checked only after the cache key is computed, so a missing base URL fails before a
            // missing uri would be reported.
            checkNotNull(uri) { "The uri must be set." }
            return DataRequest(
                uri,
                1,
                null,
                ImmutableStringMap.of(),
                config.start,
                config.length,
                cacheKey,
                priority
            )
        }

        // Recursively encodes a sorted slice [fromIndex, toIndex) of byte strings into a trie made
        // of 32-bit ints, starting at byte position stringIndex. A select node holds a range
        // count, the prefix value, each distinct next byte, and one entry per byte. A scan node
        // holds the negated shared length, the prefix value, the shared bytes, and one entry. An
        // entry is either a value or a negated int offset to a child node.
        fun writeTrieNode(
            trieStart: Long,
            trieData: WriteBuffer,
            stringIndex: Int,
            subject: List<Charsets>,
            fromIndex: Int,
            toIndex: Int,
            values: List<Number>
        ) {
            // The slice must be non-empty, and every string must be at least stringIndex bytes
            // long. The strings must also be sorted, because equal bytes are grouped by adjacency.
            if (fromIndex >= toIndex) throw IllegalArgumentException(
                "Failed requirement."
            )
            for (i in fromIndex until toIndex) {
                if (subject[i].size < stringIndex) throw IllegalArgumentException(
                    "Failed requirement."
                )
            }
            var from = fromIndex
            var first: Charsets = subject[from]
            val last: Charsets = subject[toIndex - 1]
            var prefixIndex = -1
            // A string that ends exactly here becomes this node's prefix value and is dropped from
            // the slice. Sorting puts such a string first. Example: "a" before "ab" and "ac" gives
            // "a" as the prefix value at stringIndex 1.
            if (stringIndex == first.size) {
                prefixIndex = values[from++].toInt()
                first = subject[from]
            }
            // Different first and last bytes at this position mean the slice branches, so a select
            // node is written. Equal bytes mean all strings share at least one more byte, so a
            // scan node is written instead.
            if (first[stringIndex] != last[stringIndex]) {
                // Counts runs of equal bytes. Since the slice is sorted, each run is one distinct
                // branch.
                var rangeCount = 1
                for (i in from + 1 until toIndex) {
                    if (subject[i - 1][stringIndex] != subject[i][stringIndex]) {
                        rangeCount++
                    }
                }
                // Children are placed right after this node. The node needs 2 header ints, one
                // byte int per range and one entry int per range, offset by the ints already in
                // trieData and by trieStart.
                val childStart: Long =
                    trieStart + 2 + trieData.size / 4 + 2 * rangeCount
                trieData.writeInt(rangeCount)
                trieData.writeInt(prefixIndex)
                for (i in from until toIndex) {
                    val byte: Byte = subject[i][stringIndex]
                    if (i == from || byte != subject[i - 1][stringIndex]) {
                        // Bytes are stored unsigned, 0 to 255, so the sorted order stays
                        // consistent with how a reader compares them.
                        trieData.writeInt(
                            byte.toInt() and 255
                        )
                    }
                }
                val childNodes = WriteBuffer()
                var rangeStart = from
                // Splits the slice into runs that share this byte. When no differing byte is
                // found, the inner loop leaves rangeEnd at toIndex, covering the rest of the
                // slice.
                while (rangeStart < toIndex) {
                    val byte: Byte = subject[rangeStart][stringIndex]
                    var rangeEnd = rangeStart + 1
                    var i = rangeEnd
                    while (i < toIndex) {
                        if (byte != subject[i][stringIndex]) {
                            rangeEnd = i
                            break
                        }
                        i++
                        rangeEnd = toIndex
                    }
                    // A run of one string that ends on this byte stores its value directly. Any
                    // other run points to a child node encoded for the next byte position.
                    if (rangeStart + 1 == rangeEnd && stringIndex + 1 == subject[rangeStart].size) {
                        trieData.writeInt(values[rangeStart].toInt())
                    } else {
                        // Child offsets are negated, which lets a reader tell a child pointer from
                        // a value.
                        trieData.writeInt(
                            (childNodes.size / 4 + childStart).toInt() * -1
                        )
                        writeTrieNode(
                            childStart,
                            childNodes,
                            stringIndex + 1,
                            subject,
                            rangeStart,
                            rangeEnd,
                            values
                        )
                    }
                    rangeStart = rangeEnd
                }
                // Child nodes are built in a separate buffer and appended only after all entries
                // of this node, so the node stays contiguous and the computed offsets hold.
                trieData.writeAll(childNodes)
                return
            }
            // Counts how many bytes from stringIndex the first and last strings share. In a sorted
            // slice every string in between shares them too. It stops at the shorter string's end.
            val commonPrefixLen: Int = min(
                first.size,
                last.size
            ) - stringIndex
            var sharedLength = 0
            while (sharedLength < commonPrefixLen) {
                if (first[stringIndex + sharedLength] != last[
                        stringIndex + sharedLength
                    ]
                ) break
                sharedLength++
            }
            // The child follows the 2 header ints, the shared bytes and the single entry int.
            val nextState: Long =
                trieStart + 2 + trieData.size / 4 + sharedLength + 1L
            trieData.writeInt(-sharedLength)
            trieData.writeInt(prefixIndex)
            for (i in stringIndex until stringIndex + sharedLength) {
                trieData.writeInt(
                    first[i].toInt() and 255
                )
            }
            // One remaining string must end exactly after the shared bytes and stores its value.
            // Several strings continue in a child at stringIndex plus the shared length. Example:
            // "ab" and "ac" share one byte, so the child branches on 'b' and 'c' at position 1.
            if (from + 1 == toIndex) {
                check(stringIndex + sharedLength == subject[from].size)
                trieData.writeInt(values[from].toInt())
            } else {
                val childNodes = WriteBuffer()
                // childNodes is still empty here, so this entry is the negated nextState itself.
                trieData.writeInt(
                    (childNodes.size / 4 + nextState).toInt() * -1
                )
                writeTrieNode(
                    nextState,
                    childNodes,
                    stringIndex + sharedLength,
                    subject,
                    from,
                    toIndex,
                    values
                )
                trieData.writeAll(childNodes)
            }
        }

        // Does nothing unless an Activity can be found by unwrapping the context. The window
        // bounds are the maximum window metrics on API 30+, and the display's real size from the
        // origin before that. The bounds' width and height in pixels and the context's density are
        // then passed to the engine. The target must be an EngineDisplayListener, or the cast
        // throws.
        fun updateDisplayMetrics(
            context: Context,
            target: DisplayListener
        ) {
            val activity =
                findActivity(context)
            if (activity != null) {
                val sdk = Build.VERSION.SDK_INT
                val bounds: Rect
                if (sdk >= 30) {
                    bounds = activity.getSystemService(WindowManager::class.java)!!.maximumWindowMetrics.bounds
                } else {
                    val windowManager = activity.getSystemService("window") as WindowManager
                    val defaultDisplay = windowManager.defaultDisplay
                    val point = Point()
                    defaultDisplay.getRealSize(point)
                    bounds = Rect(0, 0, point.x, point.y)
                }
                // The insets are read but not used for the metrics below.
                val insets: InsetsSnapshot
                if (sdk >= 30) {
                    if (sdk < 30) {
                        throw Exception("Incompatible SDK version")
                    }
                    insets = InsetsReader.INSTANCE.currentInsets(activity)
                } else {
                    insets = (if (sdk >= 36) InsetsBuilder36()
                    else if (sdk >= 35) InsetsBuilder35()
                    else if (sdk >= 34) InsetsBuilder34()
                    else if (sdk >= 31) InsetsBuilder31()
                    else if (sdk >= 30) InsetsBuilder30()
                    else if (sdk >= 29) InsetsBuilder29()
                    else InsetsBuilderBase()).build()
                }
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                // Both checks run before width and height are taken, so an inverted rectangle
                // fails loudly instead of producing a negative size.
                if (left > right) {
                    throw IllegalArgumentException(
                        "Left must be less than or equal to right, left: $left, right: $right"
                    )
                }
                if (top > bottom) {
                    throw IllegalArgumentException(
                        "top must be less than or equal to bottom, top: $top, bottom: $bottom"
                    )
                }
                val width = Rect(left, top, right, bottom).width().toFloat()
                val height = Rect(left, top, right, bottom).height().toFloat()
                val density = context.resources.displayMetrics.density
                (target as EngineDisplayListener).engine.updateDisplayMetrics(
                    0,
                    width,
                    height,
                    density
                )
            }
        }

        // On the normal path, with no cause, a failure from close propagates. When an exception is
        // already in flight, a close failure is attached to it as suppressed, so the original
        // error is the one reported. A null closeable is ignored.
        @JvmStatic
        fun closeWithSuppressed(
            closeable: Closeable?,
            cause: Throwable?
        ) {
            if (closeable == null) return
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (f: Throwable) {
                    cause.addSuppressed(
                        f
                    )
                }
            }
        }

        // Swallows only IOException. Any other exception from close still propagates.
        fun closeQuietly(closeable: DataSource?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
            }
        }

        // Orders null before any non-null value. Identical references, including two nulls,
        // compare as 0 without calling compareTo.
        @JvmStatic
        fun compareNullable(
            left: Comparable<Any>?,
            right: Comparable<Any>?
        ): Int {
            if (left === right) return 0
            if (left == null) return -1
            if (right == null) return 1
            return left.compareTo(right)
        }

        // Builds one multipart part whose only header is Content-Disposition. The header value is
        // built from the field name and optional file name, each written through the quoting
        // helper. The header name is checked to contain only visible ASCII, from '!' up to but not
        // including DEL. The body supplies its own content type and length.
        @JvmStatic
        fun createFormDataPart(
            name: String,
            filename: String?,
            body: ViewTree
        ): FormPart {
            val disposition = buildString {
                append("form-data; name=")
                android.support.v4.media.session.a_2.appendQuotedString(
                    name,
                    this
                )
                if (filename != null) {
                    append("; filename=")
                    android.support.v4.media.session.a_2.appendQuotedString(
                        filename,
                        this
                    )
                }
            }
            val namesAndValues = ArrayList<String>(20)
            // 19 is the length of "Content-Disposition", so every character of the header name is
            // checked.
            for (i in 0 until 19) {
                val charAt = "Content-Disposition"[i]
                if ('!' > charAt || charAt >= '\u007f') {
                    throw IllegalArgumentException(
                        HttpFormat.format(
                            "Unexpected char %#04x at %d in header name: %s",
                            charAt.code,
                            i,
                            "Content-Disposition"
                        )
                    )
                }
            }
            namesAndValues.add("Content-Disposition")
            namesAndValues.add(disposition.trim())
            val headers = HeaderList.headersOf(*namesAndValues.toTypedArray())
            if (headers.get("Content-Type") != null) {
                throw IllegalArgumentException("Unexpected header: Content-Type")
            }
            if (headers.get("Content-Length") != null) {
                throw IllegalArgumentException("Unexpected header: Content-Length")
            }
            return FormPart.create(
                headers,
                body
            )
        }

        // Turns a credential error type string into an exception. Each recognised string maps to a
        // DomError whose code matches its position in the list, 0 through 28. Any other string
        // throws UnknownTypeException, which is caught so the result falls back to a
        // CustomCredentialException carrying the original name and message. Only that exception
        // type is caught.
        fun toDomException(
            name: String,
            message: String
        ): CredentialException {
            return try {
                val cls = DomErrorException(
                    DomError(26),
                    null
                )
                (when (name) {
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(0), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(1), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(2), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(3), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(4), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(5), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(6), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(7), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(8), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(9), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(10), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(11), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(12), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(13), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(14), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(15), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(16), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(17), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(18), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(19), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(20), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(21), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(22), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(23), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(24), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(25), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(26), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(27), message, cls)

                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR" ->
                        android.support.v4.media.session.a_2.newDomException(DomError(28), message, cls)

                    else -> throw UnknownTypeException()
                }) as CredentialException
            } catch (e: UnknownTypeException) {
                // The fallback keeps the raw type string, so callers can still tell unrecognised
                // errors apart.
                CustomCredentialException(
                    name,
                    message
                )
            }
        }

        // Resolves under the application context's files directory, so activity and application
        // contexts give the same path. A name such as "a/b" lands in a nested folder under
        // "datastore".
        @JvmStatic
        fun getDataStoreFile(context: Context, fileName: String): File {
            return File(
                context.applicationContext.filesDir,
                "datastore/$fileName"
            )
        }

        // Decides the capture state for every web view id found in either band list. Ids are taken
        // primary first, then secondary, without duplicates. Each id either yields a failure
        // cause, contributes its primary band, or neither. Any cause makes the result fail closed
        // with the winning cause, the per-id causes and the bands accepted so far. With no cause,
        // accepted bands lock. With nothing accepted, the state is unlocked.
        @JvmStatic
        fun resolveBandAnswers(
            primary: List<FrameBand>?,
            secondary: List<FrameBand>?,
            latchedAtMs: Long?,
            nowMs: Long,
            markerActive: Boolean,
            agentOn: Boolean,
            frozen: Boolean,
            strict: Boolean,
            evidenceOf: EvidenceProvider,
            minSeq: Int
        ): AssetLoader {
            val contested = LinkedHashSet<Int>()
            primary?.forEach { contested.add(it.webViewId) }
            secondary?.forEach { contested.add(it.webViewId) }
            // With no ids at all, the result fails closed only when frozen, or when the agent is
            // on and strict is off. The && binds tighter than ||. Every other case falls through
            // to unlocked.
            if (contested.isEmpty()) {
                if (!strict && agentOn || frozen) {
                    return FailClosedState(
                        FailureCause.NO_BANDS,
                        emptyMap<Int, FailureCause>(),
                        emptyList<FrameBand>()
                    )
                }
            } else {
                val causes = LinkedHashMap<Int, FailureCause>()
                val bands = ArrayList<FrameBand>(contested.size)
                var cause: FailureCause? = null
                for (contestedId in contested) {
                    val evidence = evidenceOf.invoke(contestedId)
                    val agentBand = primary?.firstOrNull { it.webViewId == contestedId }
                    val pixelsPending = evidence.pixelsPending
                    val ghostAvailable = evidence.ghostAvailable
                    val scannerHasRects = evidence.scannerHasRects
                    val agentHasRects = evidence.agentHasRects
                    // An id is handled further only when its collector is compatible and its band
                    // is new enough. A band with no rects passes the version check regardless.
                    // Otherwise the id is marked AGENT_ABSENT.
                    if (evidence.collectorCompatible &&
                        (agentBand == null || agentBand.rects == null || agentBand.protocolVersion >= minSeq)
                    ) {
                        val advanced = agentBand != null && agentBand.isAdvanced()
                        // First, geometry is checked. A band with unknown geometry is uncertain. A
                        // band with rects is uncertain on protocol 3 or later when the protocol
                        // version changed or the document epoch moved past the band.
                        val entryCause: FailureCause? =
                            if (agentBand != null && !agentBand.geometryKnown) {
                                FailureCause.GEOMETRY_UNCERTAIN
                            } else if (agentBand != null && agentBand.rects != null) {
                                val protocolVersion = evidence.latestAgentProtocolVersion
                                if (protocolVersion >= 3) {
                                    val freshDomEpoch = evidence.latestAgentDomEpoch
                                    val bandEpoch = agentBand.domEpoch
                                    val versionChanged = agentBand.protocolVersion != protocolVersion
                                    // With both epochs known, the epoch counts as advanced when
                                    // the fresh epoch is larger. The exception is when the band
                                    // has an onset and the next epoch's recorded onset is later
                                    // than it. Example: band epoch 4, fresh epoch 6, band onset
                                    // 1000, epoch 5 onset 1200 gives not advanced; an epoch 5
                                    // onset of 900 gives advanced. Without both epochs, a known
                                    // latest sequence that differs from the band's sequence counts
                                    // as advanced.
                                    val epochAdvanced =
                                        if (freshDomEpoch != null && bandEpoch != null) {
                                            val bandOnset = agentBand.onsetAt
                                            if (bandEpoch >= freshDomEpoch) {
                                                false
                                            } else if (bandOnset > 0L) {
                                                val onset = evidence.domStateOnsets
                                                    .firstOrNull { it.epoch == bandEpoch + 1 }
                                                if (onset != null) {
                                                    val onsetAtMs = onset.atMs
                                                    !(onsetAtMs > 0L && onsetAtMs > bandOnset)
                                                } else {
                                                    true
                                                }
                                            } else {
                                                true
                                            }
                                        } else {
                                            val latestSeq = evidence.latestAgentSeq
                                            !(latestSeq == null || latestSeq == agentBand.seq)
                                        }
                                    if (versionChanged || epochAdvanced) FailureCause.GEOMETRY_UNCERTAIN else null
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        if (entryCause != null) {
                            causes[contestedId] = entryCause
                            cause = higherPriority(cause, entryCause)
                        } else if (!agentHasRects && !scannerHasRects && !evidence.scannerActive &&
                            !ghostAvailable && !advanced
                        ) {
                            if (evidence.awaitingFirstAnswer) {
                                causes[contestedId] = FailureCause.FIRST_ANSWER_PENDING
                                cause = higherPriority(cause, FailureCause.FIRST_ANSWER_PENDING)
                            } else if (evidence.geometryPending) {
                                causes[contestedId] = FailureCause.GEOMETRY_UNCERTAIN
                                cause = higherPriority(cause, FailureCause.GEOMETRY_UNCERTAIN)
                            } else if (pixelsPending && !ghostAvailable) {
                                causes[contestedId] = FailureCause.PIXEL_HANDOVER
                                cause = higherPriority(cause, FailureCause.PIXEL_HANDOVER)
                            }
                        } else {
                            val rects = agentBand?.rects
                            // The checks run in order and the first match wins. Without an
                            // advanced band or an agent push, the cause is AGENT_ABSENT. Then come
                            // unstable agent geometry, pixel handover, a missing marker, and a
                            // latch that is absent or in the future, which gives STALE_ID. Inside
                            // a valid latch, a missing band or missing rects fail. A non-advanced
                            // band also fails when the scanner has rects and no ghost owns the
                            // pending pixels.
                            val bandCause: FailureCause? =
                                if (!(agentBand != null && agentBand.isAdvanced()) && !evidence.agentPushed) {
                                    FailureCause.AGENT_ABSENT
                                } else if (agentHasRects && !evidence.agentGeometryStable) {
                                    FailureCause.GEOMETRY_UNCERTAIN
                                } else if (pixelsPending && !ghostAvailable) {
                                    FailureCause.PIXEL_HANDOVER
                                } else if (!markerActive) {
                                    FailureCause.MARKER_MISS
                                } else if (latchedAtMs != null && latchedAtMs <= nowMs) {
                                    if (agentBand == null) {
                                        FailureCause.NO_BAND_FOR_ID
                                    } else if (rects == null) {
                                        FailureCause.NO_LATCH
                                    } else {
                                        val ownsPixels = pixelsPending && ghostAvailable
                                        if (!agentBand.isAdvanced() && scannerHasRects && !ownsPixels) {
                                            FailureCause.CONFLICT
                                        } else {
                                            null
                                        }
                                    }
                                } else {
                                    FailureCause.STALE_ID
                                }
                            // A passing id with no primary band adds nothing, so it cannot lock on
                            // its own.
                            if (bandCause == null) {
                                if (agentBand != null) {
                                    bands.add(agentBand)
                                }
                            } else {
                                causes[contestedId] = bandCause
                                cause = higherPriority(cause, bandCause)
                            }
                        }
                    } else {
                        causes[contestedId] = FailureCause.AGENT_ABSENT
                        cause = higherPriority(cause, FailureCause.AGENT_ABSENT)
                    }
                }
                // A single failing id fails the whole result, even when other ids produced usable
                // bands.
                if (cause != null) {
                    return FailClosedState(cause, causes, bands)
                }
                if (bands.isNotEmpty()) {
                    return LockedState(bands)
                }
            }
            return UnlockedState.UNLOCKED
        }

        // Structural equality that compares arrays, lists and maps by content, recursing into
        // elements. Doubles and floats use the rules of doublesEqual and floatsEqual. Arrays of
        // different element kinds, or a list against an array, are unequal.
        fun deepEquals(a: Any?, b: Any?): Boolean {
            if (a === b) return true
            if (a == null || b == null) return false
            return when {
                a is ByteArray && b is ByteArray -> a.contentEquals(b)
                a is IntArray && b is IntArray -> a.contentEquals(b)
                a is LongArray && b is LongArray -> a.contentEquals(b)
                a is DoubleArray && b is DoubleArray ->
                    a.size == b.size && a.indices.all { doublesEqual(
                        a[it],
                        b[it]
                    ) }
                a is FloatArray && b is FloatArray ->
                    a.size == b.size && a.indices.all { floatsEqual(
                        a[it],
                        b[it]
                    ) }
                a is Array<*> && b is Array<*> ->
                    a.size == b.size && a.indices.all { deepEquals(
                        a[it],
                        b[it]
                    ) }
                a is List<*> && b is List<*> ->
                    a.size == b.size && a.zip(b).all { (x, y) -> deepEquals(
                        x,
                        y
                    ) }
                // Each key of a is matched to the first key of b that is deep-equal to it, and the
                // values are compared. This costs quadratic time and never uses b's own hashing.
                a is Map<*, *> && b is Map<*, *> -> a.size == b.size &&
                        a.all { (key, value) ->
                            val match = b.entries.firstOrNull { other ->
                                deepEquals(
                                    key,
                                    other.key
                                )
                            }
                            match != null && deepEquals(
                                value,
                                match.value
                            )
                        }

                a is Double && b is Double -> doublesEqual(
                    a,
                    b
                )

                a is Float && b is Float -> floatsEqual(
                    a,
                    b
                )

                else -> a == b
            }
        }

        // Hash consistent with deepEquals. -0.0 is folded into 0.0 so equal values hash alike.
        // Arrays and lists use the ordered 31 * acc combination. Map entries are summed, so key
        // order does not matter, just as it does not for map equality.
        fun deepHashCode(a: Any?): Int =
            when {
                a == null -> 0
                a is ByteArray -> a.contentHashCode()
                a is IntArray -> a.contentHashCode()
                a is LongArray -> a.contentHashCode()
                a is DoubleArray -> a.fold(1) { acc, value ->
                    31 * acc + (if (value == 0.0) 0.0 else value).hashCode()
                }

                a is FloatArray -> a.fold(1) { acc, value ->
                    31 * acc + (if (value == 0.0F) 0.0F else value).hashCode()
                }

                a is Array<*> -> a.fold(1) { acc, element ->
                    31 * acc + this.deepHashCode(
                        element
                    )
                }

                a is List<*> -> a.fold(1) { acc, element ->
                    31 * acc + this.deepHashCode(
                        element
                    )
                }

                a is Map<*, *> -> a.entries.fold(
                    0
                ) { acc, (key, value) ->
                    acc + (this.deepHashCode(
                        key
                    ) * 31 xor this.deepHashCode(
                        value
                    ))
                }

                a is Double -> (if (a != 0.0) a else 0.0).hashCode()

                a is Float -> (if (a != 0.0F) a else 0.0F).hashCode()

                else -> a.hashCode()
            }

        // Treats 0.0 and -0.0 as equal, and NaN as equal to NaN.
        fun doublesEqual(first: Double, second: Double): Boolean {
            // The zero normalisation makes -0.0 equal 0.0. Plain == alone would make NaN unequal
            // to itself.
            return (if (first == 0.0) 0.0 else first) == (if (second != 0.0) second else 0.0) ||
                    first.isNaN() && second.isNaN()
        }

        // Treats 0.0 and -0.0 as equal, and NaN as equal to NaN.
        fun floatsEqual(first: Float, second: Float): Boolean {
            return (if (first == 0.0F) 0.0F else first) == (if (second != 0.0F) second else 0.0F) ||
                    first.isNaN() && second.isNaN()
        }

        // Takes nanoseconds and rounds half away from zero to whole microseconds, milliseconds or
        // seconds. The cut-overs are set so the rounded number never reaches 1000: 999_499 gives
        // "999 µs" but 999_500 gives "1 ms". The seconds unit carries a trailing space so every
        // unit is two characters wide. The text is right-aligned in 6 columns, so 1_234_567
        // becomes "  1 ms".
        @JvmStatic
        fun formatDuration(duration: Long): String {
            val text = when {
                duration <= -999500000L -> "${(duration - 500000000) / 1000000000} s "
                duration <= -999500L -> "${(duration - 500000) / 1000000} ms"
                // Negative values subtract the half-unit before dividing, because integer division
                // truncates toward zero. For example -1_500 gives "-2 µs".
                duration <= 0L -> "${(duration - 500) / 1000} \u00b5s"
                duration < 999500L -> "${(duration + 500) / 1000} \u00b5s"
                duration < 999500000L -> "${(duration + 500000) / 1000000} ms"
                else -> "${(duration + 500000000) / 1000000000} s "
            }
            return String.format(
                "%6s",
                text
            )
        }

        // Follows the base contexts of ContextWrapper until an Activity is found. It returns null
        // when the chain ends in a non-wrapper context, such as an application context.
        fun findActivity(context: Context?): Activity? {
            return when (context) {
                null -> null
                is Activity -> context
                is ContextWrapper -> findActivity(
                    context.baseContext
                )

                else -> null
            }
        }

        // Returns a serializer that accepts null. One that already does is returned as is, which
        // avoids wrapping it twice.
        fun ensureHotFlow(flow: ValueSerializer): ValueSerializer {
            if (flow.descriptor().isNullable()) return flow
            return NullableValueSerializer(flow)
        }

        fun getOrDefault(
            store: KeyValueStore,
            key: StoreKey,
            fallback: Serializable?
        ): Any? {
            // A stored null is treated like a missing key, so both give the fallback.
            return store.get(key) ?: fallback
        }

        // Prefers the application context so every caller shares one preferences instance. It uses
        // the given context only when the application context is null. Mode 0 is private mode.
        @JvmStatic
        fun getMessagingPrefs(context: Context): SharedPreferences =
            context.applicationContext?.getSharedPreferences(
                "com.google.firebase.messaging",
                0
            ) ?: context.getSharedPreferences(
                "com.google.firebase.messaging",
                0
            )

        // Returns the last value reached by stepping from x toward end without passing it.
        // Example: x 0, end 10, step 3: floorMod(10, 3) is 1, floorMod(0, 3) is 0, so the result
        // is 10 - 1 = 9. Descending, x 10, end 0, step -3 gives 0 + 1 = 1. When x is already at or
        // past end, end itself is returned.
        fun alignToStep(x: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (x >= end) return end
                val last = end - Math.floorMod(
                    Math.floorMod(end, step) - Math.floorMod(x, step),
                    step
                )
                return last
            } else if (step < 0) {
                if (x <= end) return end
                val last = end + Math.floorMod(
                    Math.floorMod(x, -step) - Math.floorMod(end, -step),
                    -step
                )
                return last
            } else {
                throw IllegalArgumentException("Step is zero.")
            }
        }

        // From API 28 the platform's precomputed metrics parameters are used directly. Earlier
        // versions rebuild them from a copy of the view's paint, so later paint changes on the
        // view do not alter the result. They also carry the view's break strategy and hyphenation
        // frequency.
        fun buildTextLayoutParams(view: AppCompatTextView): TextLayoutParams {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return TextLayoutParams(
                    TextApi28.getTextMetricsParams(
                        view
                    )
                )
            }
            val textPaint = TextPaint(view.paint)
            var textDirection: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy = view.breakStrategy
            val hyphenationFrequency = view.hyphenationFrequency
            // Password fields are always laid out left to right, whatever their content or locale.
            if (view.transformationMethod is PasswordTransformationMethod) {
                textDirection = TextDirectionHeuristics.LTR
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (view.inputType and 15) == 3) {
                val directionality = Character.getDirectionality(
                    TextApi28.getDigitStrings(
                        DecimalFormatSymbols.getInstance(
                            view.textLocale
                        )
                    )[0].codePointAt(0)
                )
                textDirection =
                    if (directionality.toInt() == 1 || directionality.toInt() == 2) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR
            } else {
                val rtlLayout = view.layoutDirection == 1
                // These are the view text-direction constants. 6 is first-strong LTR and keeps the
                // default. Inherit and first-strong, the else case, follow the layout direction
                // and switch to first-strong RTL only under an RTL layout.
                when (view.textDirection) {
                    2 -> textDirection = TextDirectionHeuristics.ANYRTL_LTR
                    3 -> textDirection = TextDirectionHeuristics.LTR
                    4 -> textDirection = TextDirectionHeuristics.RTL
                    5 -> textDirection = TextDirectionHeuristics.LOCALE
                    6 -> {}
                    7 -> textDirection = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> if (rtlLayout) {
                        textDirection = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    }
                }
            }
            return TextLayoutParams(
                textPaint,
                textDirection,
                breakStrategy,
                hyphenationFrequency
            )
        }

        // Lenient formatting. Each "%s" in order is replaced by the next argument. Arguments left
        // over are appended as " [a, b]", and extra "%s" markers stay as they are. Example:
        // ("x=%s", 1, 2) gives "x=1 [2]". A null template prints as "null". A toString that throws
        // is logged and replaced by a marker naming the class and the exception, so formatting
        // itself never fails on a bad argument.
        fun format(template: String?, vararg args: Any?): String {
            val text = template.toString()
            // Spreading into a new array means the replacements below never write into the
            // caller's vararg array.
            val values = arrayOf(
                *args
            )
            for (index in values.indices) {
                val value = values[index]
                values[index] = if (value == null) {
                    "null"
                } else {
                    try {
                        value.toString()
                    } catch (e: Exception) {
                        val objectName =
                            value.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(value))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectName", e)
                        "<" + objectName + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // Presizes the builder for about 16 characters per argument to reduce regrowth; it is
            // only a hint.
            val len = text.length + values.size * 16
            val builder = kotlin.text.StringBuilder(len)
            var start = 0
            var end = 0
            while (end < values.size) {
                val open = text.indexOf(
                    "%s",
                    start
                )
                if (open == -1) {
                    break
                }
                builder.append(
                    text,
                    start,
                    open
                )
                builder.append(values[end])
                start = open + 2
                end++
            }
            builder.append(text, start, text.length)
            if (end < values.size) {
                builder.append(" [").append(values[end++])
                while (end < values.size) {
                    builder.append(", ")
                        .append(values[end++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        // Returns a re-weighted copy only on API 31+ when the configuration has a real, non-zero
        // font weight adjustment and a typeface is given. Int.MAX_VALUE marks the adjustment as
        // undefined. The new weight is clamped to 1 to 1000, so 400 plus 300 gives 700. In every
        // other case the result is null, and the caller keeps its own typeface.
        fun applyFontWeightAdjustment(
            configuration: Configuration,
            typeface: Typeface?
        ): Typeface? {
            return if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && configuration.fontWeightAdjustment != Int.MAX_VALUE && configuration.fontWeightAdjustment != 0 && typeface != null) Typeface.create(
                typeface,
                (configuration.fontWeightAdjustment + typeface.weight).coerceIn(1, 1000),
                typeface.isItalic
            ) else null
        }
    }
}
