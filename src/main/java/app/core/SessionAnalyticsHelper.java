/*
 * Groups unrelated helpers around one untyped target field. Each constructor stores a different
 * object there, such as a buffer, parser factory, state cell, preferences, HTTP client or swipe
 * behavior. Each instance method casts target to the type it needs, so a method only works on an
 * instance built with the matching constructor and otherwise throws ClassCastException. Static
 * helpers round floats for JSON, derive region-prefixed cache keys, build tag keys and walk view
 * trees. buildPayloadJson calls buildEventJson once per screen and falls back to a reduced object
 * when that call fails.
 */
package app.core;

import media.ParsableBuffer;

import viewcompat.ViewCompatFields;

import gestures.SwipeDragCallback;

import app.session.TimelinePayloadModel;
import app.session.TimelineScreenPayload;
import app.session.ScreenNameResolver;
import app.session.EventRegistry;
import app.session.SessionComponents;
import app.session.ScreenTagRequest;
import app.session.SkipReason;
import app.session.FragmentDataAssociate;
import app.session.ConnectivityChecker;
import app.session.SerializedTimelinePayload;
import app.session.TimelineGestureTrail;
import app.session.AppLifecycleEvent;
import app.session.TimelineEntry;
import app.session.SessionLifecycle;
import app.session.SessionState3;
import app.session.TagDecision;
import app.session.ScreenMode;
import app.session.SessionPayload;
import app.session.AnalyticsLogger;


import extractor.ExtractorInput;
import extractor.FrameHeaders;

import app.capture4.OcclusionPreferences;

import state.ClosedFailure;
import state.PendingState;
import state.MarkerState;
import state.CaptureOptions;
import state.OpenState;
import state.StateChange;
import state.StateSource;

import okhttp3.OkHttpClient;

import media.TagMetadata;
import media.ExceptionFactory;

import collections.CollectionUtils;




import text.StringUtils;
import kotlin.text.Charsets;

import checks.Checks;

import kotlin.Pair;

import keys.KeyCache;

import defaults.StateDefaults;

import symbols.DefaultState;

import manifest.ParsedResult;
import manifest.XmlDocumentParser;

import upstream.LoadableInputStream;

import tags.FrameFilter;
import tags.TagDecoder;

import pools.ObjectPool;

import app.tracking.ActivityRecord;


import reactive.StateCell;

import locale.LocaleHelper;

import loading.XmlParserSource;

import results.ResultListener;

import probes.ProbeSource;
import probes.ProbeEngine;
import occlusion.ProbeRequest;

import kotlin.NoWhenBranchMatchedException;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.uxcam.screenaction.models.UXCamOccludeView;
import com.uxcam.screenaction.models.UXCamView;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SessionAnalyticsHelper implements SwipeDragCallback, XmlParserSource, W1.e0_2, ResultListener, K3.d_2, StateSource {
    /**
     * The runtime type of this object decides which methods can be called, and no method checks it
     * before casting.
     */
    public Object target;

    public SessionAnalyticsHelper(Object object) {
        this.target = object;
    }

    /**
     * Widening through String.valueOf keeps the float's shortest decimal form, so 0.1f becomes 0.1
     * rather than 0.10000000149011612. %.6f then rounds, e.g. 1.23456789 becomes "1.234568" and
     * then 1.234568. Locale.ENGLISH guarantees a dot separator that parseDouble accepts.
     */
    public static double roundToSixDigits(float f3) {
        return Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(Double.parseDouble(String.valueOf(f3)))}, 1)));
    }

    /**
     * Returns two region-prefixed keys built from SHA-256 digests: the first hashes the whole
     * input, the second only the part before the region suffix. Example: "abc-def-EU" gives region
     * "eu" and key part "abc-def". A single part such as "abcdef" or "ab" falls back to region
     * "us" with the whole string as key part, so both digests then cover the same bytes.
     */
    public static Pair buildCacheKeys(String appKeyWithRegion) throws NoSuchAlgorithmException {
        List parts = StringUtils.split(appKeyWithRegion, new String[]{"-"}, 6);
        String last = (String) CollectionUtils.lastOrNull(parts);
        String region;
        if (last != null) {
            region = last.toLowerCase(Locale.ROOT);
        } else {
            region = "";
        }
        int length = region.length();
        // A trailing part of 2-3 letters or digits is taken as the region suffix.
        boolean regionValid = false;
        if (2 <= length && length < 4) {
            regionValid = true;
            for (int i3 = 0; i3 < region.length(); i3++) {
                if (!Character.isLetterOrDigit(region.charAt(i3))) {
                    regionValid = false;
                    break;
                }
            }
        }
        String keyPart;
        if (regionValid && parts.size() > 1) {
            keyPart = CollectionUtils.joinToString(CollectionUtils.dropLast(parts), "-", null, null, null, 62);
        } else {
            region = "us";
            keyPart = appKeyWithRegion;
        }
        Charset charset = Charsets.UTF_8;
        byte[] bytes = appKeyWithRegion.getBytes(charset);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
        String cacheKeyA = StringUtils.shorten(CollectionUtils.joinBytes(digest, "", 30));
        byte[] keyBytes = keyPart.getBytes(charset);
        byte[] keyDigest = MessageDigest.getInstance("SHA-256").digest(keyBytes);
        String cacheKeyB = StringUtils.shorten(CollectionUtils.joinBytes(keyDigest, "", 30));
        SessionComponents companion = SessionComponents.instance;
        SessionComponents session = AnalyticsLogger.getSession();
        KeyCache keyCache = session.keyCache;
        // The key cache is created lazily on the shared session and stored back, so later calls
        // reuse that instance.
        if (keyCache == null) {
            keyCache = new KeyCache(3);
            session.keyCache = keyCache;
        }
        String regionKeyA = keyCache.buildKey(region, cacheKeyA);
        String regionKeyB = keyCache.buildKey(region, cacheKeyB);
        return new Pair(regionKeyA, regionKeyB);
    }

    /**
     * Example: ("home", "main") gives "home|T|main|*".
     */
    public static String makeTagKey(String str, String str2) {
        return str + "|T|" + str2 + "|*";
    }

    /**
     * Appends every descendant but not the view itself, in depth-first pre-order, with each child
     * followed by its own subtree. A null or non-group view adds nothing because instanceof is
     * false for it.
     */
    public static void collectDescendants(View view, ArrayList arrayList) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i3 = 0; i3 < childCount; i3++) {
                View childAt = viewGroup.getChildAt(i3);
                arrayList.add(childAt);
                collectDescendants(childAt, arrayList);
            }
        }
    }

    @Override
    public boolean dismissView(View view) {
        // target must be the swipe behavior; the view is moved and hidden only when
        // behavior.r(view) returns true, and false is returned otherwise.
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        boolean canDismiss = behavior.r(view);
        int isRtl = 0;
        if (canDismiss) {
            Field field = ViewCompatFields.reflectedField;
            if (view.getLayoutDirection() == 1) {
                isRtl = 1;
            }
            int direction = behavior.d;
            // Shifts the view by its full width. It moves left when d is 0 in right-to-left layout
            // or 1 in left-to-right layout, and right otherwise. For example, width 200, d 1 and
            // left-to-right give an offset of -200. Alpha 0 then hides it.
            view.offsetLeftAndRight(direction == 0 && isRtl != 0 || direction == 1 && isRtl == 0 ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    @Override
    public int c(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (W1.H) view.getLayoutParams();
        // Left edge minus b.left of the layout params and the left margin; k mirrors this on the
        // right edge by adding instead.
        return view.getLeft() - ((W1.H) view.getLayoutParams()).b.left - marginLayoutParams.leftMargin;
    }

    @Override
    public int d() {
        return ((W1.G) this.target).G();
    }

    @Override
    public Object execute(StateChange stateChange) {
        // Applies the stored function to the change and returns its result unchanged.
        return ((Function1) this.target).invoke(stateChange);
    }

    /**
     * Checks run in a fixed order and the first failure sets the skip reason: session not
     * initialized, epoch mismatch, then, for non-manual requests, activity not tracked and finally
     * missing focus. A TagDecision built without a reason is returned once every applicable check
     * passes.
     */
    public TagDecision checkSessionState(Activity activity, ScreenTagRequest request, ActivityRecord tracker) {
        long epoch;
        if (!((SessionState3) this.target).initialized.get()) {
            return new TagDecision(SkipReason.SESSION_INACTIVE);
        }
        SessionLifecycle sessionManager = SessionLifecycle.instance;
        if (sessionManager != null) {
            epoch = sessionManager.epoch.get();
        } else {
            epoch = 0L;
        }
        // An epoch of 0 disables the epoch comparison; this includes the case where no
        // SessionLifecycle instance exists.
        if (epoch > 0L && request.epoch != epoch) {
            return new TagDecision(SkipReason.SESSION_EPOCH_MISMATCH);
        }
        // Manual requests skip the activity and focus checks.
        if (request.mode == ScreenMode.MANUAL) {
            return new TagDecision();
        }
        // Activities are matched by identity hash in tracker.ids, not by equals.
        int identityHashCode = System.identityHashCode(activity);
        if (!((LinkedHashSet) tracker.ids).contains(Integer.valueOf(identityHashCode))) {
            return new TagDecision(SkipReason.ACTIVITY_NOT_RESUMED);
        }
        // Focus is only checked when the request is not AUTO or more than one activity is tracked,
        // so an AUTO request with a single tracked activity passes here. A stored true entry for
        // the activity skips asking its window.
        if (request.mode != ScreenMode.AUTO || ((LinkedHashSet) tracker.ids).size() > 1) {
            Boolean focused = (Boolean) ((LinkedHashMap) tracker.entries).get(Integer.valueOf(identityHashCode));
            if (focused == null || !focused.booleanValue()) {
                boolean hasWindowFocus = false;
                // Any exception from hasWindowFocus counts as no focus.
                try {
                    hasWindowFocus = activity.hasWindowFocus();
                } catch (Exception unused) {
                }
                if (!hasWindowFocus) {
                    return new TagDecision(SkipReason.NO_WINDOW_FOCUS);
                }
            }
        }
        return new TagDecision();
    }

    @Override
    public int g() {
        W1.G listLayout = (W1.G) this.target;
        return listLayout.o - listLayout.D();
    }

    @Override
    public View h(int i3) {
        return ((W1.G) this.target).u(i3);
    }

    @Override
    public Object parseXml(Uri uri, LoadableInputStream inputStream) throws IOException {
        // Passing null as the encoding lets the parser detect the document's encoding itself.
        try {
            XmlPullParser xmlPullParser = ((XmlPullParserFactory) this.target).newPullParser();
            xmlPullParser.setInput(inputStream, null);
            return (ParsedResult) new XmlDocumentParser(uri.toString()).parse(xmlPullParser);
        } catch (XmlPullParserException e3) {
            // An I/O failure wrapped by the parser is rethrown as the original IOException. Any
            // other parse error becomes the malformed-input exception from ExceptionFactory.
            if (e3.getDetail() instanceof IOException) {
                throw ((IOException) e3.getDetail());
            }
            throw ExceptionFactory.createMalformed(null, e3);
        }
    }

    /**
     * Counts down the latch in target once for each finished task, so a waiter blocked on it
     * resumes when the count reaches zero.
     */
    @Override
    public void j(K3.i_2 finishedTask) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public int k(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (W1.H) view.getLayoutParams();
        return view.getRight() + ((W1.H) view.getLayoutParams()).b.right + marginLayoutParams.rightMargin;
    }

    /**
     * Each entry of events, anrs and caughtExceptions must be JSON object text; one malformed
     * entry throws JSONException out of the whole call.
     */
    public SerializedTimelinePayload buildPayloadJson(TimelinePayloadModel payload) throws JSONException {
        JSONArray array = new JSONArray();
        Iterator it = ((List) payload.events).iterator();
        while (it.hasNext()) {
            array.put(new JSONObject((String) it.next()));
        }
        ArrayList arrayList = payload.screenTimeline;
        JSONArray array2 = new JSONArray();
        TimelineScreenPayload firstScreen = (TimelineScreenPayload) CollectionUtils.firstOrNull(arrayList);
        if (firstScreen != null) {
            float firstOffset = firstScreen.viewedTimeSeconds - 0.0f;
        }
        int i3 = 0;
        // For each screen, "at" comes from the appearance time and "vt" from the viewed time, both
        // clamped to at least 0. For example, appeared -0.5 and viewed 3.2 give at 0.0 and vt 3.2.
        for (Object obj : arrayList) {
            int i4 = i3 + 1;
            TimelineScreenPayload screenPayload = (TimelineScreenPayload) obj;
            boolean isFirst = i3 == 0;
            boolean isLast = i3 == CollectionUtils.lastIndex(arrayList);
            float viewTime;
            if (isFirst) {
                viewTime = screenPayload.viewedTimeSeconds - 0.0f;
            } else if (isLast) {
                viewTime = screenPayload.viewedTimeSeconds + 0.0f;
            } else {
                viewTime = screenPayload.viewedTimeSeconds;
            }
            float startTime = screenPayload.appearedTimeSeconds;
            String str = screenPayload.tagger;
            float displayedTime = startTime - 0.0f;
            if (displayedTime < 0.0f) {
                displayedTime = 0.0f;
            }
            if (viewTime < 0.0f) {
                viewTime = 0.0f;
            }
            JSONObject jSONObject;
            // buildEventJson is called with a first-screen offset of 0. If it throws, a reduced
            // object with the same top-level keys but an empty "cor" array and empty "fd" object
            // is used, so one bad screen does not drop the others.
            try {
                jSONObject = buildEventJson(screenPayload, displayedTime, viewTime, 0.0f);
            } catch (Exception e3) {
                jSONObject = new JSONObject();
                jSONObject.put("cor", new JSONArray());
                jSONObject.put("at", roundToSixDigits(displayedTime));
                jSONObject.put("vt", roundToSixDigits(viewTime));
                jSONObject.put("an", screenPayload.activityName);
                Number componentId = screenPayload.contextId;
                if (componentId != null) {
                    jSONObject.put("cid", componentId.longValue());
                }
                if (str.length() > 0) {
                    jSONObject.put("tb", str);
                }
                jSONObject.put("fd", new JSONObject());
            }
            array2.put(jSONObject);
            i3 = i4;
        }
        JSONArray array3 = new JSONArray();
        Iterator it2 = ((List) payload.anrs).iterator();
        while (it2.hasNext()) {
            array3.put(new JSONObject((String) it2.next()));
        }
        JSONArray array4 = new JSONArray();
        Iterator it3 = ((List) payload.caughtExceptions).iterator();
        while (it3.hasNext()) {
            array4.put(new JSONObject((String) it3.next()));
        }
        // Occlusions are converted by AnalyticsLogger.listToJson rather than parsed from strings.
        return new SerializedTimelinePayload(array, array2, array3, array4, AnalyticsLogger.listToJson((List) payload.occlusions));
    }

    /**
     * target must be the Throwable. The report holds its class name, its message (empty when null)
     * and at most 100 stack lines.
     */
    public JSONObject buildCrashReport() {
        try {
            Throwable throwable = (Throwable) this.target;
            String name = throwable.getClass().getName();
            String message = throwable.getMessage();
            if (message == null) {
                message = "";
            }
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            ArrayList stackTraceStrings = AppLifecycleEvent.getStackTraceStrings(stackTrace);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UnhandledExceptionName", name);
            jSONObject.put("UnhandledExceptionReason", message);
            JSONArray jSONArray = new JSONArray();
            int i3 = 0;
            for (Object obj : stackTraceStrings) {
                int i4 = i3 + 1;
                if (i3 < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                jSONArray.put((String) obj);
                // After the entry at index 99, the 100th, the marker line is appended and the loop
                // stops. A trace of 100 or more lines therefore yields 101 array items, while a
                // shorter trace gets no marker.
                if (i3 >= 99) {
                    jSONArray.put("---BACKTRACE STOPPED AT 100 ENTRIES---");
                    break;
                }
                i3 = i4;
            }
            jSONObject.put("UnhandledExceptionCallStack", jSONArray);
            return jSONObject;
        } catch (Throwable thrown) {
            // Any failure, including a checked JSONException, is rethrown as it is without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * target must be the ScreenNameResolver. Builds one screen object with the gesture array
     * "cor", "at", "vt", "an", "cid" when a context id exists, "tb" when the tagger is non-empty,
     * and "fd".
     */
    public JSONObject buildEventJson(TimelineScreenPayload screenEntry, float displayedTime, float viewTime, float firstScreenSec) throws JSONException {
        ScreenNameResolver resolver = (ScreenNameResolver) this.target;
        JSONObject jSONObject = new JSONObject();
        List<TimelineEntry> timeline = screenEntry.gestures;
        String str = screenEntry.tagger;
        String activityName = screenEntry.activityName;
        JSONArray jSONArray = new JSONArray();
        for (TimelineEntry timelineEntry : timeline) {
            float gestureTimeSeconds = timelineEntry.timeSeconds;
            String extras = timelineEntry.extras;
            int dataType = timelineEntry.dataType;
            float gestureFirstScreenSec = gestureTimeSeconds - firstScreenSec;
            // Gesture times are made relative to firstScreenSec. An entry at or before that point
            // is dropped unless its dataType is 10; such an entry is kept, with its time clamped
            // to 0. For example, with firstScreenSec 0, a type 3 gesture at 0.0 is skipped, while
            // a type 10 one at -1.0 is written with time 0.0.
            if (gestureFirstScreenSec <= 0.0f && dataType != 10) {
                continue;
            }
            // Each gesture becomes a positional array of x, y, element id, data type, responsive
            // flag, relative time, trail, sensitive flag and extras object, in this put order.
            JSONArray jSONArray2 = new JSONArray();
            jSONArray2.put(timelineEntry.x);
            jSONArray2.put(timelineEntry.y);
            jSONArray2.put(timelineEntry.elementId);
            jSONArray2.put(dataType);
            jSONArray2.put(timelineEntry.responsive ? 1 : 0);
            if (gestureFirstScreenSec < 0.0f) {
                gestureFirstScreenSec = 0.0f;
            }
            jSONArray2.put(roundToSixDigits(gestureFirstScreenSec));
            ArrayList arrayList = timelineEntry.trail;
            JSONArray jSONArray3 = new JSONArray();
            for (TimelineGestureTrail trail : (ArrayList<TimelineGestureTrail>) arrayList) {
                // Trail times are made relative but not clamped, so they can be negative.
                jSONArray3.put(new JSONArray().put(trail.gesture).put(roundToSixDigits(trail.timeSeconds - firstScreenSec)).put(trail.touchX).put(trail.touchY));
            }
            jSONArray2.put(jSONArray3);
            jSONArray2.put(timelineEntry.sensitive ? 1 : 0);
            // Non-empty extras must be valid JSON object text. Otherwise JSONException propagates,
            // and buildPayloadJson turns it into its fallback object.
            jSONArray2.put((extras != null && extras.length() != 0) ? new JSONObject(extras) : new JSONObject());
            jSONArray.put(jSONArray2);
        }
        jSONObject.put("cor", jSONArray);
        jSONObject.put("at", roundToSixDigits(displayedTime));
        jSONObject.put("vt", roundToSixDigits(viewTime));
        jSONObject.put("an", activityName);
        Number componentId = screenEntry.contextId;
        if (componentId != null) {
            jSONObject.put("cid", componentId.longValue());
        }
        if (str.length() > 0) {
            jSONObject.put("tb", str);
        }
        // Iterating a copy-on-write list works on a snapshot, so entries added during the loop do
        // not cause a ConcurrentModificationException.
        CopyOnWriteArrayList copyOnWriteArrayList = resolver.sessionState.eventRegistry.pendingEvents;
        Iterator it2 = copyOnWriteArrayList.iterator();
        // First registered fragment data whose screen name matches this screen.
        FragmentDataAssociate match = null;
        while (it2.hasNext()) {
            FragmentDataAssociate associate = (FragmentDataAssociate) it2.next();
            Object screenName = associate != null ? associate.tagScreenName : null;
            if (Checks.areEqual(screenName, activityName)) {
                match = associate;
                break;
            }
        }
        SessionPayload fragmentData;
        // Without a match or without fragment data, "fd" is still written, as an empty object.
        if (match != null && (fragmentData = match.fragmentData) != null) {
            jSONObject.put("fd", fragmentData.toJson(resolver, activityName));
        } else {
            jSONObject.put("fd", new JSONObject());
        }
        return jSONObject;
    }

    /**
     * target must be an iterable of occlude-view entries holding view references, and a List for
     * the second pass. A view counts as occluded when it is one of the referenced views or a
     * descendant of one. A cleared reference is treated as null.
     */
    public boolean isOccluded(View view) {
        Object occludeViews = this.target;
        ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault((Iterable) occludeViews, 10));
        Iterator it = ((Iterable) occludeViews).iterator();
        while (it.hasNext()) {
            Reference reference = ((UXCamOccludeView) it.next()).getView();
            arrayList2.add(reference != null ? (View) reference.get() : null);
        }
        if (!arrayList2.contains(view)) {
            // Descendant lists are rebuilt for every entry on every call, and the loop returns
            // true at the first entry whose subtree contains the view.
            Iterator it2 = ((List) this.target).iterator();
            ArrayList arrayList4;
            do {
                if (!it2.hasNext()) {
                    return false;
                }
                UXCamView occludeView = (UXCamOccludeView) it2.next();
                ArrayList arrayList3 = new ArrayList();
                Reference occludedReference = occludeView.getView();
                collectDescendants(occludedReference != null ? (View) occludedReference.get() : null, arrayList3);
                arrayList4 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList3, 10));
                for (View view2 : (ArrayList<View>) arrayList3) {
                    arrayList4.add(view2);
                }
            } while (!arrayList4.contains(view));
        }
        return true;
    }

    public MarkerState getState() {
        return (MarkerState) ((StateCell) this.target).getValue();
    }

    /**
     * The name is chosen in the order customName, screenName, then the activity's simple class
     * name, taking the first that is non-null and non-blank and trimming it. Example: customName "
     * " and screenName " Home " give "Home".
     */
    public OcclusionPreferences getScreenFlags(Activity activity, String screenName, String customName) {
        ProbeSource probeSource = (ProbeSource) this.target;
        String[] candidates = {customName, screenName, activity.getClass().getSimpleName()};
        String chosen = null;
        for (int i3 = 0; i3 < 3; i3++) {
            String candidate = candidates[i3];
            if (candidate != null && !StringUtils.isBlank(candidate)) {
                chosen = candidate;
                break;
            }
        }
        String trimmed = null;
        if (chosen != null) {
            trimmed = StringUtils.trim(chosen).toString();
        }
        String resolvedName = trimmed == null ? activity.getClass().getSimpleName() : trimmed;
        ProbeRequest probeRequest = new ProbeRequest(resolvedName);
        ProbeEngine probeEngine = (ProbeEngine) probeSource;
        // The engine is queried twice with the same request, once per flag, and a non-null match
        // turns that flag on.
        boolean occlude = probeEngine.lookup(probeRequest).occludeMatch != null;
        boolean blur = probeEngine.lookup(probeRequest).blurMatch != null;
        return new OcclusionPreferences(occlude, blur);
    }

    /**
     * Looks up a string resource by name in the app's package. With a non-null locale tag, the
     * lookup uses a context configured for that locale, so that locale's resources are picked. An
     * unknown name gives identifier 0, and the method returns null.
     */
    public String getLocalizedString(String str, String str2) {
        LocaleHelper localeHelper = (LocaleHelper) this.target;
        Context context = localeHelper.context;
        if (str2 != null) {
            Locale parseLocale = LocaleHelper.parseLocale(str2);
            Configuration configuration = new Configuration(localeHelper.context.getResources().getConfiguration());
            configuration.setLocale(parseLocale);
            context = localeHelper.context.createConfigurationContext(configuration);
        }
        String packageName = localeHelper.context.getPackageName();
        int identifier = context.getResources().getIdentifier(str, "string", packageName);
        if (identifier != 0) {
            return context.getResources().getString(identifier);
        }
        return null;
    }

    /**
     * Reads consecutive tags from the peek position. The first tag is decoded with the filter,
     * later ones are skipped, and their summed sizes are tracked. Between tags a 10-byte window
     * slides one byte at a time for at most limitDistance bytes. The scan ends on EOF, on a
     * position where FrameHeaders.frameSize is not -1, or when the limit is passed.
     */
    public TagMetadata readMetadataBox(ExtractorInput extractorInput, FrameFilter filter, int limitDistance) throws IOException {
        ParsableBuffer byteCursor = (ParsableBuffer) this.target;
        TagMetadata metadata = null;
        int bytesConsumed = 0;
        while (true) {
            int scanOffset = 0;
            while (true) {
                // The window lives in data[relativeBatchPos, relativeBatchPos + 10). The first
                // read fills 10 bytes, and each later read adds one byte at the window's end.
                // Every 10 steps, bytes 10..18 move to 0..8 so the window stays within 20 bytes.
                // At scanOffset 10, the previous window 9..18 minus its first byte lands at 0..8,
                // and the new byte goes to 9.
                int relativeBatchPos = scanOffset % 10;
                int tailPos = relativeBatchPos + 10;
                if (relativeBatchPos == 0 && scanOffset != 0) {
                    byte[] bArr = byteCursor.data;
                    System.arraycopy(bArr, 10, bArr, 0, 9);
                }
                int readAmount = scanOffset == 0 ? 10 : 1;
                try {
                    extractorInput.peekFully(byteCursor.data, tailPos - readAmount, readAmount);
                } catch (EOFException e3) {
                    extractorInput.resetPeekPosition();
                    extractorInput.advancePeekPosition(bytesConsumed);
                    return metadata;
                }
                byteCursor.setPosition(relativeBatchPos);
                byteCursor.setLimit(tailPos);
                if (byteCursor.bytesLeft() < 3) {
                    throw new IndexOutOfBoundsException("position=" + byteCursor.position + ", limit=" + byteCursor.limit);
                }
                int typeCode = byteCursor.readUnsignedInt24();
                // Stepping back 3 bytes returns the position to the window start, which is also
                // where the header copy begins.
                int headerStart = byteCursor.position -= 3;
                // 4801587 is the 24-bit tag "ID3".
                if (typeCode == 4801587) {
                    // The skip passes the 3 tag bytes, 2 version bytes and 1 flags byte, leaving
                    // the synchsafe size. That size excludes the 10-byte header, so a payload of
                    // 1000 gives a total of 1010.
                    byteCursor.skipBytes(6);
                    int boxPayloadSize = byteCursor.readSynchSafeInt();
                    int boxTotalSize = boxPayloadSize + 10;
                    // Only the first tag is decoded: its 10 header bytes come from the window and
                    // its payload is peeked after them. Later tags are only skipped.
                    if (metadata == null) {
                        byte[] buffer = new byte[boxTotalSize];
                        System.arraycopy(byteCursor.data, headerStart, buffer, 0, 10);
                        extractorInput.peekFully(buffer, 10, boxPayloadSize);
                        metadata = new TagDecoder(filter).decode(boxTotalSize, buffer);
                    } else {
                        extractorInput.advancePeekPosition(boxPayloadSize);
                    }
                    bytesConsumed += boxTotalSize;
                    // Breaking restarts the scan at offset 0 just after this tag, so back-to-back
                    // tags are read in turn.
                    break;
                }
                if (FrameHeaders.frameSize(byteCursor.readInt()) == -1) {
                    if (scanOffset == 0) {
                        // On the first miss the buffer is grown to 20 bytes to hold the sliding
                        // window.
                        byteCursor.ensureCapacity(20);
                    }
                    if (++scanOffset <= limitDistance) {
                        continue;
                    }
                }
                // Rewinds, then advances only by bytesConsumed, which leaves the peek position
                // just after the tags found.
                extractorInput.resetPeekPosition();
                extractorInput.advancePeekPosition(bytesConsumed);
                return metadata;
            }
        }
    }

    /**
     * target must be the RecyclerView. An attached child at the index is passed to RecyclerView.H
     * and has its animation cleared before removal. If no child is there, both steps are skipped
     * but removeViewAt still runs.
     */
    public void removeItemAt(int i3) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(i3);
        if (childAt != null) {
            RecyclerView.H(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i3);
    }

    /**
     * Retries until compareAndSet succeeds, so a change made by another thread between read and
     * write forces a recomputation. Pending or INITIAL states are replaced by newState, and a
     * closed failure is kept; any other type throws. An open state is replaced only by one with a
     * higher level: open level 2 becomes level 3 when given 3, but stays at 2 when given 1.
     */
    public void updateState(MarkerState newState) {
        StateCell stateCell = (StateCell) this.target;
        Object current;
        Object updated;
        do {
            current = stateCell.getValue();
            MarkerState currentState = (MarkerState) current;
            updated = currentState;
            if (updated instanceof PendingState || Checks.areEqual(updated, CaptureOptions.INITIAL)) {
                updated = newState;
            } else if (updated instanceof OpenState) {
                if (newState.level > currentState.level) {
                    updated = newState;
                }
            } else if (!(updated instanceof ClosedFailure)) {
                throw new NoWhenBranchMatchedException();
            }
            DefaultState nullMarker = StateDefaults.NULL;
            if (current == null) {
                current = nullMarker;
            }
            if (updated == null) {
                updated = nullMarker;
            }
        } while (!stateCell.compareAndSet(current, updated));
    }

    /**
     * The code selects the target built: 13 a parser factory for parseXml, 22 a 10-byte buffer for
     * readMetadataBox, and 27 a state cell starting at INITIAL for getState and updateState. Codes
     * 9, 16 and 17 build other objects. Any other code, e.g. 0, builds an uploader whose helper
     * has a null target.
     */
    public SessionAnalyticsHelper(int i) {
        switch (i) {
            case 9: {
                com.uxcam.datamodel.b_2 point = new com.uxcam.datamodel.b_2();
                point.a = 0.0;
                point.b = 0.0;
                target = point;
                return;
            }
            case 13:
                try {
                    target = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e3) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e3);
                }
            case 16:
                target = new ObjectPool(3);
                return;
            case 17:
                target = new CopyOnWriteArrayList<>();
                return;
            case 22:
                target = new ParsableBuffer(10);
                return;
            case 27:
                target = new StateCell(CaptureOptions.INITIAL);
                return;
            default: {
                ConnectivityChecker connectivityChecker = new ConnectivityChecker();
                target = new special.SpecialFileUploader(connectivityChecker, new SessionAnalyticsHelper(), null);
                return;
            }
        }
    }

    /**
     * Stores the HTTP client as target.
     */
    public SessionAnalyticsHelper(OkHttpClient callFactory) {
        target = callFactory;
    }

    /**
     * Files in the no-backup directory are not restored from a backup. A missing marker file next
     * to non-empty preferences therefore means the preferences were restored, and they are cleared
     * with a synchronous commit. Nothing is cleared when the file exists, when createNewFile
     * returns false, or when the preferences are empty.
     */
    public SessionAnalyticsHelper(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        target = sharedPreferences;
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            sharedPreferences.edit().clear().commit();
                        }
                        return;
                    }
                }
            } catch (IOException e3) {
                // An IOException is only logged, at debug level, and the preferences are left
                // untouched.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e3.getMessage());
                }
            }
        }
    }

    /**
     * Leaves target null; the default branch of the int constructor uses this for the uploader's
     * helper.
     */
    public SessionAnalyticsHelper() {
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable is thrown unchanged
        // and no ClassCastException occurs.
        throw (T) thrown;
    }
}
