/*
 * Tags a screen for the current session. tagScreen reserves an id from the session tracker,
 * collects web and masked views, logs the screen, starts a transition on the recording session and
 * resets capture buffers before deciding whether the tag stands. It then rejects blank names and
 * repeats of the latest screen, records new screens in the tracker, and passes the newest one
 * through the timeline before dispatching it. Rejections made after those side effects call
 * rollbackTag, which undoes the transition, the pending entry, the tracker entry and, where
 * possible, the reserved id. Results come back as a TagDispatchResult carrying either a success or
 * a Skipped reason.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.uxcam.SdkBridge;
import app.capture.EnabledFlag;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import occlusion.OcclusionType;
import occlusion.ViewMaskRegistry;
import app.probe.ProbeInstaller;
import provider.CaptureProvider;
import recorder.RecorderRegistry;
import runnables.SwitchRunnable;
import screencapture.CaptureController;
import tagging.ActivityRecord;
import timeline.TimelineHandler;
import tracking.ScreenTransitionTracker;
import views.WebViewRegistry;
import webview.ViewCapture;

import com.uxcam.screenshot.model.UXCamBlur;
import com.uxcam.screenshot.model.UXCamOcclusion;
import com.uxcam.screenshot.model.UXCamOverlay;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public final class ScreenTagger {
    public final TimelineHandler timeline;
    /**
     * Supplies tag ids through nextSessionId and holds the recorded screens that the duplicate
     * check and rollbacks read and change.
     */
    public final SessionTracker sessionStore;
    public final ActivityRecord tagContext;
    public final EnabledFlag eventBus;
    /**
     * Maps a screen name to a second name that is added to the transition's name list; if it
     * throws, the error is ignored and no second name is added.
     */
    public final TaskFunction nameResolver;
    public final ReentrantLock tagLock;
    /**
     * When null, tagScreen skips the epoch check; when set, only decisions carrying this exact
     * epoch are tagged.
     */
    public Long activeEpoch;
    public long lastAcceptedTime;

    public ScreenTagger(TimelineHandler timelineHandler, ErrorLogger errorLogger, SdkBridge sdkBridge, SessionTracker sessionTracker, EnabledFlag enabledFlag, TaskFunction taskFunction) {
        ActivityRecord activityRecord = new ActivityRecord(sessionTracker, sdkBridge, errorLogger, 12);
        this.timeline = timelineHandler;
        this.sessionStore = sessionTracker;
        this.tagContext = activityRecord;
        this.eventBus = enabledFlag;
        this.nameResolver = taskFunction;
        this.tagLock = new ReentrantLock();
        this.lastAcceptedTime = Long.MIN_VALUE;
    }

    /**
     * A stale epoch is skipped before anything is reserved; every later outcome has already taken
     * a tag id and done the logging and capture resets. Example: with activeEpoch 4, a decision
     * with epoch 3 yields SESSION_EPOCH_MISMATCH and has no other effect.
     */
    public final TagDispatchResult tagScreen(ScreenTagDecision tagDecision, Activity activity, String str) {
        Long activeEpoch = this.activeEpoch;
        if (activeEpoch != null && tagDecision.epoch != activeEpoch.longValue()) {
            Skipped skipped = new Skipped(SkipReason.SESSION_EPOCH_MISMATCH, "Stale screen tag epoch=" + tagDecision.epoch + "; active=" + activeEpoch);
            return new TagDispatchResult(skipped, 6);
        }
        ScreenTag screenTag = new ScreenTag(tagDecision.screenName, tagDecision.isManual, tagDecision.isFragment, tagDecision.tagger, 4);
        Context context = ProbeInstaller.appContext;
        // getAndIncrement gives each concurrent call a distinct id; rollbackTag can hand it back
        // only while no later id has been taken.
        long tagId = this.sessionStore.nextSessionId.getAndIncrement();
        tagContext.getClass();
        ViewCapture viewCapture;
        try {
            if (RecorderRegistry.instance == null) {
                RecorderRegistry.instance = new RecorderRegistry();
            }
            RecorderRegistry registry = RecorderRegistry.instance;
            Intrinsics.checkNotNull(registry);
            List webViews = registry.webViews.getWebViews();
            ViewMaskRegistry maskRegistry = registry.viewMasks();
            Collection collection;
            // Visible views come from the session tracker when the session has activity data; a
            // null or empty result, or any exception, falls back to searching the activity's
            // views.
            try {
                SessionComponents sessionInstance = SessionComponents.instance;
                SessionComponents session = Sdk.getCore();
                if (session.getSessionState().activityData != null) {
                    collection = session.getSessionTracker().getVisibleViews(activity, session.getConfigFlags().captureMode);
                } else {
                    collection = null;
                }
                if (collection == null || collection.isEmpty()) {
                    collection = ActivityRecord.findViews(activity);
                }
            } catch (Exception e) {
                collection = ActivityRecord.findViews(activity);
            }
            maskRegistry.updateViews(collection);
            List maskedViews = maskRegistry.getMaskedViews();
            // A ViewCapture is built only when there is at least one web view or masked view;
            // otherwise, and on any error above, the screen is logged without a capture.
            if (!webViews.isEmpty() || !maskedViews.isEmpty()) {
                viewCapture = new ViewCapture(webViews, maskedViews);
            } else {
                viewCapture = null;
            }
        } catch (Exception e) {
            viewCapture = null;
        }
        ActivityRecord record = tagContext;
        String screenName = screenTag.name;
        record.getClass();
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        try {
            if (RecorderRegistry.instance == null) {
                RecorderRegistry.instance = new RecorderRegistry();
            }
            RecorderRegistry registry = RecorderRegistry.instance;
            Intrinsics.checkNotNull(registry);
            // Logging failures are swallowed, so tagging carries on without the screen log.
            registry.screenLog.logScreen(screenName, str, null, false, viewCapture, null);
        } catch (Exception e) {
        }
        boolean hasRecorder;
        try {
            SdkBridge bridge = (SdkBridge) record.bridge;
            if (bridge != null) {
                RecordingSession recordingSession = bridge.getRecordingSession();
                if (recordingSession != null) {
                    ScreenTransitionTracker transitionTracker = recordingSession.transitionTracker;
                    if (transitionTracker != null) {
                        // The transition starts under the reserved id before the tag is accepted,
                        // which is why rejections call rollbackTag to restore the earlier
                        // transition. A null source name is recorded as unknown.
                        transitionTracker.begin(tagId, str == null ? "unknown" : str, screenName);
                    }
                }
            }
            // hasRecorder tells rollbackTag whether a recording session saw this id; without one,
            // the reserved id may be handed back.
            SdkBridge bridge1 = (SdkBridge) record.bridge;
            if ((bridge1 != null ? bridge1.getRecordingSession() : null) != null) {
                hasRecorder = true;
            } else {
                hasRecorder = false;
            }
        } catch (Exception e) {
            hasRecorder = false;
        }
        try {
            if (RecorderRegistry.instance == null) {
                RecorderRegistry.instance = new RecorderRegistry();
            }
            RecorderRegistry registry = RecorderRegistry.instance;
            Intrinsics.checkNotNull(registry);
            registry.viewMasks().reset(activity);
            if (RecorderRegistry.instance == null) {
                RecorderRegistry.instance = new RecorderRegistry();
            }
            RecorderRegistry registry1 = RecorderRegistry.instance;
            Intrinsics.checkNotNull(registry1);
            WebViewRegistry webViewRegistry = registry1.webViews;
            webViewRegistry.getClass();
            // The web view lists are cleared at once on the main thread; from any other thread the
            // clearing is posted to the registry's handler and happens later.
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                webViewRegistry.trackedViews.clear();
                webViewRegistry.pendingViews.clear();
            } else {
                webViewRegistry.handler.post(new SwitchRunnable(5, webViewRegistry));
            }
            CaptureController controller = CaptureProvider.get().getController();
            if (controller != null) {
                controller.reset();
            }
            CaptureController controller1 = CaptureProvider.get().getController();
            if (controller1 != null) {
                controller1.frameQueue.clear();
                // The frame buffer slots are nulled under the buffer's own lock, so other holders
                // of that lock never see a half-cleared array.
                com.talralin.flutterlocalnotifications.a_2 frameBuffers = controller1.frameBuffers;
                ReentrantLock bufferLock = (ReentrantLock) frameBuffers.primary;
                bufferLock.lock();
                try {
                    Arrays.fill((Object[]) frameBuffers.secondary, null);
                } finally {
                    bufferLock.unlock();
                }
            }
        } catch (Exception e) {
        }
        // Blur and overlay occlusions map to an OcclusionSpec; any other occlusion, including
        // null, leaves occlusionSpec null.
        UXCamOcclusion occlusion = AppLifecycleEvent.getOcclusionForScreen(screenTag.name);
        OcclusionSpec occlusionSpec;
        if (occlusion instanceof UXCamBlur) {
            UXCamBlur blur = (UXCamBlur) occlusion;
            occlusionSpec = new OcclusionSpec(OcclusionType.BLUR, blur.getBlurRadius(), 0, blur.isWithoutGesture(), 4);
        } else if (occlusion instanceof UXCamOverlay) {
            UXCamOverlay overlay = (UXCamOverlay) occlusion;
            occlusionSpec = new OcclusionSpec(OcclusionType.OVERLAY, 0, overlay.getColor(), overlay.isWithoutGesture(), 2);
        } else {
            occlusionSpec = null;
        }
        String resolvedName = null;
        try {
            resolvedName = (String) this.nameResolver.invoke(screenTag.name);
        } catch (Exception e) {
        }
        String tagName = screenTag.name;
        // Keeps the distinct non-blank names in order, tag name first. Home with resolved Main
        // gives [Home, Main], Home with resolved Home gives [Home], and a blank name with no
        // resolved name gives [].
        List names = CollectionsKt.toList(CollectionsKt.toMutableSet(ArraysKt.filterNotNull(new String[]{StringsKt.isBlank(tagName) ? null : tagName,
                resolvedName != null && !StringsKt.isBlank(resolvedName) ? resolvedName : null})));
        String name = screenTag.name;
        long timestamp = tagDecision.sessionRelativeTimeUs;
        boolean isManual = screenTag.isUserTagged;
        String tagger = screenTag.tagger;
        boolean withoutGesture;
        if (occlusionSpec != null && occlusionSpec.withoutGesture) {
            withoutGesture = true;
        } else {
            withoutGesture = false;
        }
        ScreenTransition taggedScreen = new ScreenTransition(tagId, name, timestamp, isManual, tagger, occlusionSpec, withoutGesture, names);
        // The blank check comes after the side effects above, so the reserved id and the started
        // transition have to be rolled back here.
        if (StringsKt.isBlank(screenTag.name)) {
            rollbackTag(tagId, hasRecorder);
            Skipped skipped = new Skipped(SkipReason.BLANK_NAME, "Screen name is blank");
            return new TagDispatchResult(skipped, 6);
        }
        SessionTracker tracker = this.sessionStore;
        tracker.getClass();
        ReentrantLock trackerLock = tracker.lock;
        trackerLock.lock();
        newScreen:
        {
            try {
                // Only the latest recorded screen is compared, and a zero timestamp marks it as
                // empty, so returning to an older screen is still recorded.
                ScreenTransition lastScreen = tracker.snapshot.latest;
                // Same screen name already recorded: handled as a duplicate below.
                if (lastScreen.timestampUs != 0L && Intrinsics.areEqual(lastScreen.screenName, name)) {
                    break newScreen;
                }
                // Checking and adding under the tracker lock makes them one step, so two threads
                // cannot both add the same name.
                tracker.addSession(taggedScreen);
            } finally {
                trackerLock.unlock();
            }
            // If another tag became the latest after this one was added, this tag is dispatched as
            // a success without going through the timeline.
            if (this.sessionStore.getLatestTagId() != tagId) {
                tagContext.dispatchTag(screenTag, str, tagId, activity, resolvedName);
                return new TagDispatchResult(new ScreenSuccess(screenTag.name), 2);
            }
            AtomicReference remoteConfig = CheckpointManager.instance;
            SessionMappers.getSessionRegistry().recordFact("screen_transition_threshold");
            TimelineHandler timelineHandler = timeline;
            timelineHandler.getClass();
            Object timelineResult;
            try {
                if (StringsKt.isBlank(screenTag.name)) {
                    timelineResult = new TimelineRejected(TimelineRejectReason.BLANK_NAME);
                } else {
                    String screenTagName = screenTag.name;
                    TimelineState screenState = timelineHandler.screenState;
                    Intrinsics.checkNotNullParameter(screenTagName, "screenTagName");
                    screenState.screenTagName = screenTagName;
                    // A failure in onScreenAccepted is reported but still counts as accepted; only
                    // an exception outside it yields TIMELINE_REJECTED.
                    try {
                        timelineHandler.onScreenAccepted(activity);
                    } catch (Exception exception) {
                        ErrorLogger errorLogger = timelineHandler.errorLogger;
                        errorLogger.setLocation("TimelineHandler::postAcceptSideEffects()");
                        errorLogger.addDetail("reason", exception.getMessage());
                        errorLogger.report(2);
                    }
                    timelineResult = new TimelineAccepted(screenTag.name);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                ErrorLogger errorLogger = timelineHandler.errorLogger;
                errorLogger.setLocation("TimelineHandler::setupTimelineHandler()");
                errorLogger.addDetail("reason", exception.getMessage());
                errorLogger.report(2);
                timelineResult = new TimelineRejected(TimelineRejectReason.TIMELINE_REJECTED);
            }
            if (timelineResult instanceof TimelineAccepted) {
                String acceptedName = ((TimelineAccepted) timelineResult).name;
                boolean isCurrent;
                // The latest-id check is repeated because another tag may have been added while
                // the timeline ran. Only a tag that is still the latest gets an AcceptedScreenTag
                // receipt, and the third argument is true when it was superseded.
                if (this.sessionStore.getLatestTagId() == tagId) {
                    isCurrent = true;
                } else {
                    isCurrent = false;
                }
                boolean manual = screenTag.isUserTagged;
                int screenTagType = screenTag.screenTagType;
                boolean fragment = screenTag.isFragment;
                String tagTagger = screenTag.tagger;
                Intrinsics.checkNotNullParameter(acceptedName, "name");
                io.flutter.view.e_2.q(screenTagType, "screenTagType");
                Intrinsics.checkNotNullParameter(tagTagger, "tagger");
                ScreenTag acceptedTag = new ScreenTag(acceptedName, manual, screenTagType, fragment, tagTagger);
                tagContext.dispatchTag(acceptedTag, str, tagId, activity, resolvedName);
                ScreenSuccess screenAccepted = new ScreenSuccess(acceptedName);
                AcceptedScreenTag receipt;
                if (isCurrent) {
                    int decisionTagType = tagDecision.activityId;
                    long epoch = tagDecision.epoch;
                    boolean decisionManual = tagDecision.isManual;
                    boolean decisionFragment = tagDecision.isFragment;
                    receipt = new AcceptedScreenTag(decisionTagType, tagId, epoch, acceptedName, tagDecision.tagger, decisionManual, decisionFragment);
                } else {
                    receipt = null;
                }
                return new TagDispatchResult(screenAccepted, receipt, !isCurrent);
            }
            if (!(timelineResult instanceof TimelineRejected)) {
                throw new NoWhenBranchMatchedException();
            }
            // A timeline rejection removes the tracker entry added above before rolling back the
            // rest.
            this.sessionStore.removeSession(tagId);
            rollbackTag(tagId, hasRecorder);
            // Maps by ordinal: 0 becomes BLANK_NAME, 1 becomes TIMELINE_REJECTED, and any other
            // value throws, so reordering the TimelineRejectReason constants changes this mapping.
            int ordinal = ((TimelineRejected) timelineResult).reason.ordinal();
            SkipReason reason;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                reason = SkipReason.TIMELINE_REJECTED;
            } else {
                reason = SkipReason.BLANK_NAME;
            }
            Skipped skipped = new Skipped(reason, "Screen was not accepted by timeline");
            return new TagDispatchResult(skipped, 6);
        }
        // Duplicate path: nothing was added to the tracker, so only the side effects are rolled
        // back. An automatic activity tag reports DUPLICATE_ACTIVITY, while a manual or fragment
        // tag reports DUPLICATE_NAME_RECENT.
        rollbackTag(tagId, hasRecorder);
        SkipReason reason = !tagDecision.isManual && !tagDecision.isFragment ? SkipReason.DUPLICATE_ACTIVITY : SkipReason.DUPLICATE_NAME_RECENT;
        Skipped skipped = new Skipped(reason, "Screen already tagged: " + screenTag.name);
        return new TagDispatchResult(skipped, 6);
    }

    /**
     * Undoes the side effects tagScreen made for tagId, then logs the tracker's latest screen
     * again. The screen-log read, transition, pending-entry, tracker and final log steps each
     * catch their own exceptions, so a failure in one does not stop the others.
     */
    public final void rollbackTag(long tagId, boolean hasRecorder) {
        ActivityRecord record = tagContext;
        record.getClass();
        SessionTracker tracker = (SessionTracker) record.tracker;
        String previousScreen = null;
        try {
            if (RecorderRegistry.instance == null) {
                RecorderRegistry.instance = new RecorderRegistry();
            }
            RecorderRegistry registry = RecorderRegistry.instance;
            Intrinsics.checkNotNull(registry);
            // The screen log's current name is read before the log is rewritten below, so it can
            // be passed on as the screen being left.
            previousScreen = registry.screenLog.currentScreen().name;
        } catch (Exception e) {
        }
        SdkBridge bridge = (SdkBridge) record.bridge;
        RecordingSession recordingSession;
        if (bridge != null) {
            recordingSession = bridge.getRecordingSession();
        } else {
            recordingSession = null;
        }
        if (recordingSession != null) {
            try {
                ScreenTransitionTracker transitionTracker = recordingSession.transitionTracker;
                if (transitionTracker != null) {
                    TransitionState current = (TransitionState) transitionTracker.current.get();
                    TransitionState previous = (TransitionState) transitionTracker.previous.get();
                    // Restores the previous transition when the current one never completed.
                    if (current != null && current.completion == null && previous != null) {
                        AtomicReference reference = transitionTracker.current;
                        // Retries the swap only while current still holds the abandoned
                        // transition; if another thread has replaced it, that newer value is kept.
                        while (!reference.compareAndSet(current, previous) && reference.get() == current) {
                        }
                    }
                    // startTime is cleared to -1 whether or not a swap took place.
                    transitionTracker.startTime.set(-1L);
                }
            } catch (Exception e) {
            }
        }
        if (recordingSession != null) {
            try {
                TagBuffer pendingTags = recordingSession.pendingTags;
                if (pendingTags != null) {
                    pendingTags.entries.remove(tagId);
                }
            } catch (Exception e) {
            }
        }
        try {
            tracker.removeSession(tagId);
        } catch (Exception e) {
        }
        if (!hasRecorder) {
            // The id is handed back only when no later one was reserved: for tagId 7 the counter
            // goes from 8 back to 7, but if another tag has already taken 8 and the counter is 9,
            // it stays at 9. With a recording session the counter is left alone.
            tracker.nextSessionId.compareAndSet(1L + tagId, tagId);
        }
        String currentScreen = tracker.getLatestScreenName();
        // The previous name is passed only when it is non-blank and differs from the tracker's
        // latest screen. Example: with Settings in the log and Home as the latest screen, Home is
        // logged with previous Settings; if both are Home, null is passed.
        String previousName = previousScreen != null && !StringsKt.isBlank(previousScreen) && !previousScreen.equals(currentScreen) ? previousScreen : null;
        Long currentTagId = tracker.getLatestTagId();
        try {
            if (RecorderRegistry.instance == null) {
                RecorderRegistry.instance = new RecorderRegistry();
            }
            RecorderRegistry registry = RecorderRegistry.instance;
            Intrinsics.checkNotNull(registry);
            registry.screenLog.logScreen(currentScreen, previousName, currentTagId, true, null, null);
        } catch (Exception e) {
        }
    }
}
