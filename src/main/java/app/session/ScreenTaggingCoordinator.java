/*
 * Routes screen-tag requests from lifecycle callbacks, focus changes, explicit calls and session
 * starts into one pipeline: tagScreen or a drain builds a ScreenTagRequest, processTag checks
 * eligibility, evaluateTag resolves and deduplicates the name, and ScreenTagger dispatches it.
 * Every request carries the sessionId and sessionStamp it saw, and each later step compares them
 * with the current values so work from an earlier start is dropped. bootstrapState moves from idle
 * through StartingPhase and ManagedSession to ReadyMarker. While a start is in progress, new
 * submissions are queued and drainBootstrapReplay2 replays them in order. Requests without an
 * activity or without window focus wait in two queues that the lifecycle callbacks drain. Shared
 * state is guarded by coordinatorLock; recordLock is taken before it wherever both are held.
 */
package app.session;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import app.uxcam.SdkBridge;
import app.capture.EnabledFlag;
import app.core.SessionAnalyticsHelper;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArrayDeque;
import app.source.CaptureSource;
import timeline.TimelineHandler;
import app.tracking.ActivityRecord;
import collections.BitmapList;

import collections.CollectionUtils;

import text.StringUtils;

import com.uxcam.screenaction.log.Verbose;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Orders screen-action work coming from lifecycle, focus and session events.
 *
 * <p>Tags are buffered while the session is not ready, deduplicated, deferred
 * while an Activity is missing or unfocused, and replayed once focus or the
 * session bootstrap allows it.</p>
 */
public final class ScreenTaggingCoordinator {
    /**
     * Session identity set by startSession to the start timestamp. Each request stores the value
     * it saw as its epoch, and processTag, evaluateTag and every accept step reject or leave
     * unrecorded any request whose epoch no longer matches.
     */
    public long sessionId;
    /**
     * Second half of the session identity, copied from the committing StartingPhase's generation.
     * A request counts as current only when both its epoch and its generation equal this field and
     * sessionId.
     */
    public long sessionStamp;
    /**
     * Incremented under coordinatorLock by every startSession call. The new value marks that
     * call's StartingPhase, so a start overtaken by a later one sees a different generation and
     * returns without committing or rolling back.
     */
    public long bootstrapCounter;
    /**
     * Receives exceptions caught around replay, dispatch and auto-tag steps, each reported with a
     * location string, the exception message as the reason detail, and level 2.
     */
    public final ErrorLogger errorLogger;
    public final SdkBridge configProvider;
    public final SessionTracker settings;
    /**
     * Source of the session-relative time. Every read checks it for null and uses 0 instead.
     */
    public final ScreenActionSupplier elapsedProvider;
    /**
     * Read first in tagScreen. While it returns false, requests are not processed: they are
     * buffered in pendingTags, or rejected outright when isSessionActive also returns false.
     */
    public final ServiceProvider isInitialized;
    public final ServiceProvider isSessionActive;
    public final ServiceProvider currentSessionName;
    /**
     * Invoked by startSession outside any lock with the session-relative time and session name.
     * Its Boolean result decides between the commit path and the rollback path.
     */
    public final LookupFunction sessionStarter;
    /**
     * Buffer for tags requested before isInitialized reports true. Each entry stores the session
     * name current at buffering time, and startSession takes the entries for its own name and
     * turns them into replay items.
     */
    public final SessionCoordinator pendingTags;
    public final ScreenNameResolver fragmentHelper;
    public final ScreenActionSupplier isFragmentAware;
    /**
     * Holds resumed activity ids, per-activity focus entries and a weak reference to the current
     * activity. Every read or write of it in this class happens under coordinatorLock, including
     * the eligibility check in processTag.
     */
    public final ActivityRecord activityTracker;
    /**
     * Per-session screen state: names tagged per activity id, remembered manual names, pending
     * activities, the last accepted decision and the once-per-session fragment flag. A committed
     * start clears all of it and reopens the fragment flag.
     */
    public final ConnectionRegistry screenStateStore;
    public final TrackingUtils nameResolver;
    public final SessionAnalyticsHelper focusTracker;
    public final ScreenTagger tagResolver;
    /**
     * Guards sessionId, sessionStamp, bootstrapState, both queues, activityTracker and
     * screenStateStore. The lock is reentrant, so makeRejection can lock it again while processTag
     * already holds it.
     */
    public final ReentrantLock coordinatorLock;
    /**
     * Outer lock for evaluateTag, the commit part of startSession and dispatchCarriedScreen2. It
     * is taken before coordinatorLock, and being reentrant lets processTag run from inside
     * dispatchCarriedScreen2 while it is held.
     */
    public final ReentrantLock recordLock;
    /**
     * PendingActivitylessTag entries waiting for a host activity. They are released by
     * drainActivitylessTags2 on resume, start or focus gain.
     */
    public final BitmapList activitylessQueue;
    /**
     * ScreenTagRequest entries rejected for missing window focus. They are replayed by
     * drainFocusDeferredTags2 once the activity has focus, and purged when it is destroyed.
     */
    public final BitmapList focusDeferredQueue;
    /**
     * Tracks ids of requests being evaluated or waiting in the focus-deferred queue; each track is
     * paired with a release when the request finishes or leaves that queue.
     */
    public final ActivityRecord tagCounter;
    /**
     * One of IdleMarker, StartingPhase, ManagedSession or ReadyMarker; startSession throws
     * NoWhenBranchMatchedException for any other type.
     */
    public TrackingMarker bootstrapState;

    /**
     * Builds the tagger, the focus-aware session helper and the state stores. The settings tracker
     * comes from the SessionComponents singleton, and bootstrapState starts idle, so no bootstrap
     * queueing applies until the first startSession.
     */
    public ScreenTaggingCoordinator(TimelineHandler tagContext, SessionState3 delegate, ErrorLogger errorLogger, SdkBridge sdkBridge, ScreenActionSupplier elapsedTimeProvider, EnabledFlag screenNamesWatchers, ScreenNameResolver fragmentHelper, TaskFunction onScreenTaggingStateChanged, ScreenActionSupplier isFragmentAware) {
        SessionTracker settings = SessionComponents.getInstance().getBlockingQueue();
        this.errorLogger = errorLogger;
        this.configProvider = sdkBridge;
        this.settings = settings;
        this.elapsedProvider = elapsedTimeProvider;
        this.isInitialized = ServiceProvider.SESSION_RUNNING;
        this.isSessionActive = ServiceProvider.SESSION_BUSY;
        this.currentSessionName = ServiceProvider.SESSION_STATE_ID;
        this.sessionStarter = LookupFunction.EVENT_EXISTS;
        this.pendingTags = new SessionCoordinator(14);
        this.fragmentHelper = fragmentHelper;
        this.isFragmentAware = isFragmentAware;
        this.activityTracker = new ActivityRecord(1);
        this.screenStateStore = new ConnectionRegistry();
        this.nameResolver = TrackingUtils.INSTANCE;
        this.focusTracker = new SessionAnalyticsHelper(delegate);
        this.tagResolver = new ScreenTagger(tagContext, errorLogger, sdkBridge, this.settings, screenNamesWatchers, onScreenTaggingStateChanged);
        this.coordinatorLock = new ReentrantLock();
        this.recordLock = new ReentrantLock();
        this.activitylessQueue = new BitmapList();
        this.focusDeferredQueue = new BitmapList();
        this.tagCounter = new ActivityRecord(10);
        this.bootstrapState = IdleMarker.INSTANCE;
        Boolean.getBoolean("uxcam.tag.debug");
    }

    /**
     * Reads window focus, from API 29 through the Activity and below it through the window's decor
     * view. A missing window or decor view, or any exception, yields false, so callers treat the
     * activity as unfocused.
     */
    public static boolean hasWindowFocus(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return activity.hasWindowFocus();
            }
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    return decorView.hasWindowFocus();
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Turns a rejected screen-action request into a skip result.
     * When focus blocks the tag, an older equivalent request for the same
     * activity is replaced so that only the latest one waits for focus.
     */
    public final Skipped makeRejection(Activity activity,
                                       ScreenTagRequest request,
                                       SkipReason reason) {
        String s = request.providedName;
        ScreenMode mode = request.mode;
        BitmapList pending = this.focusDeferredQueue;
        // The identity hash is the key used for screenStateStore and activityTracker entries
        // throughout this class.
        int activityId = System.identityHashCode(activity);
        // Only a focus rejection defers the request. Every other reason just produces a skip
        // result without queueing anything.
        if (reason == SkipReason.NO_WINDOW_FOCUS) {
            ReentrantLock coordinatorLock = this.coordinatorLock;
            coordinatorLock.lock();
            try {
                // Looks for an earlier queued request with the same activity, mode, source, name
                // and tagger. Only the first match is replaced, so repeated focus rejections for
                // the same screen keep a single entry, placed at the back.
                Iterator it = pending.iterator();
                ScreenTagRequest replacement = null;
                while (it.hasNext()) {
                    ScreenTagRequest candidate = (ScreenTagRequest) it.next();
                    if (candidate.activityId == request.activityId
                        && candidate.mode == mode
                        && candidate.source == request.source
                        && Objects.equals(candidate.providedName, s)
                        && Objects.equals(candidate.tagger, request.tagger)) {
                        replacement = candidate;
                        break;
                    }
                }

                // The replaced request's id is released and the new one tracked, keeping
                // tagCounter in step with what the queue holds.
                if (replacement != null) {
                    pending.remove(replacement);
                    this.tagCounter.release(replacement.id);
                }
                pending.addLast(request);
                this.tagCounter.track(request.id);
            } finally {
                coordinatorLock.unlock();
            }
        }

        // A non-blank manual or fragment name is remembered for the activity even though the tag
        // was rejected. onWindowFocusChanged requests a window-focus auto tag only for activities
        // with such an entry.
        boolean manualOrFragment = mode == ScreenMode.MANUAL
            || mode == ScreenMode.AUTO_FRAGMENT;
        if (manualOrFragment && s != null && !StringUtils.isBlank(s)) {
            this.screenStateStore.manualNames.put(activityId, s);
        }

        // The detail text is chosen by the reason's ordinal. Ordinals without a case fall back to
        // "Skipped: " followed by the reason's toString.
        int ordinal = reason.ordinal();
        String detail;
        switch (ordinal) {
            case 7:
                detail = "Debounced";
                break;
            case 10:
                detail = "Activity changing configurations";
                break;
            case 0:
                detail = "SDK not initialized";
                break;
            case 1:
                detail = "Session inactive";
                break;
            case 2:
                detail = "Session epoch mismatch";
                break;
            case 3:
                detail = "Activity not resumed";
                break;
            case 4:
                detail = "Activity lacks window focus";
                break;
            default:
                detail = "Skipped: " + reason;
                break;
        }

        Objects.toString(mode);
        reason.toString();
        return new Skipped(reason, detail);
    }

    /**
     * Runs a request and every fragment follow-up it produces, returning the
     * result of the first request.
     */
    public final AppLifecycleEvent processTag(ScreenTagRequest request) {
        // Work list seeded with the request. An accepted tag can yield one fragment follow-up,
        // which is pushed to the front and processed before the loop ends.
        BitmapList queue = new BitmapList();
        queue.addLast(request);
        AppLifecycleEvent first = null;
        while (!queue.isEmpty()) {
            ScreenTagRequest current = (ScreenTagRequest) queue.removeFirst();
            Reference activityRef = current.activityRef;
            long id = current.id;
            // Requests hold their activity weakly. If it has been collected, the request is
            // skipped with CONFIGURATION_CHANGING and produces no follow-up.
            Activity activity = (Activity) activityRef.get();
            ProcessedRequest processed;
            if (activity == null) {
                processed = new ProcessedRequest(new Skipped(SkipReason.CONFIGURATION_CHANGING, "Activity reference lost"), null);
            } else {
                ReentrantLock coordinatorLock = this.coordinatorLock;
                coordinatorLock.lock();
                TagDecision eligibility;
                try {
                    // Eligibility is checked only for requests stamped with the current session. A
                    // request from an earlier start is rejected as SESSION_EPOCH_MISMATCH before
                    // focus or resume state is looked at.
                    if (current.epoch == this.sessionId && current.generation == this.sessionStamp) {
                        eligibility = this.focusTracker.checkSessionState(activity, current, this.activityTracker);
                    } else {
                        eligibility = new TagDecision(SkipReason.SESSION_EPOCH_MISMATCH);
                    }
                } finally {
                    coordinatorLock.unlock();
                }
                if (!eligibility.allow) {
                    // makeRejection may add to the focus-deferred queue and tagCounter, so it runs
                    // under coordinatorLock.
                    coordinatorLock.lock();
                    Skipped skipped;
                    try {
                        skipped = makeRejection(activity, current, eligibility.reason);
                    } finally {
                        coordinatorLock.unlock();
                    }
                    processed = new ProcessedRequest(skipped, null);
                } else {
                    // The id stays tracked while evaluateTag runs and is released in finally, also
                    // when evaluateTag throws.
                    ActivityRecord counter = this.tagCounter;
                    counter.track(id);
                    try {
                        processed = evaluateTag(activity, current);
                    } finally {
                        counter.release(id);
                    }
                }
            }
            // Only the first result is returned and later ones are discarded. For example, an
            // accepted activity tag whose fragment follow-up is then skipped still returns the
            // activity tag's ScreenSuccess.
            if (first == null) {
                first = processed.result;
            }
            ScreenTagRequest followUp = processed.followUp;
            if (followUp != null) {
                queue.addFirst(followUp);
            }
        }
        // Fallback for a loop that recorded no result for the first request.
        if (first == null) {
            return new Skipped(SkipReason.SESSION_INACTIVE, "No tag request to process");
        }
        return first;
    }

    /**
     * Requests a screen tag. Before the session is running the request is
     * buffered or queued; without a host Activity it waits in the activityless
     * queue.
     */
    public final AppLifecycleEvent tagScreen(Activity activity, ScreenMode mode, ScreenSource source, String providedName, String tagger) {
        Activity host = activity;
        ReentrantLock coordinatorLock = this.coordinatorLock;
        coordinatorLock.lock();
        long epoch;
        long generation;
        try {
            // Before initialization the request is not processed. It is buffered under the current
            // session name, unless isSessionActive reports no session at all.
            boolean initialized = (Boolean) this.isInitialized.invoke();
            if (!initialized) {
                if (!(Boolean) this.isSessionActive.invoke()) {
                    return new Skipped(SkipReason.SESSION_INACTIVE, "No active session");
                }
                // The activity is held weakly, so a buffered tag does not keep a finished activity
                // alive.
                WeakReference activityRef = activity != null ? new WeakReference<>(activity) : null;
                String sessionName = (String) this.currentSessionName.invoke();
                this.pendingTags.addTag(new PendingTag(activityRef, mode, source, providedName, tagger, sessionName));
                Verbose.LogTag tag = Verbose.LogTag.RECORDING;
                // Logging is best-effort: a failure while logging is printed and buffering still
                // completes.
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.Companion.logInternal("Screen tag '" + (providedName == null ? "<auto>" : providedName)
                                + "' buffered until session start", Verbose.LogLevel.INFO, tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mode.toString();
                return new Skipped(SkipReason.NOT_INITIALIZED, "Buffered until session starts");
            }
            WeakReference activityRef = activity != null ? new WeakReference<>(activity) : null;
            PendingSubmission submission = new PendingSubmission(activityRef, activity != null, mode, source, providedName, tagger);
            // While a start or a bootstrap drain is in progress, the submission joins that phase's
            // queue. drainBootstrapReplay2 later dispatches it with the new session identity,
            // after the replayed buffered tags and the carried and initial screens.
            TrackingMarker state = this.bootstrapState;
            if (state instanceof StartingPhase) {
                ((StartingPhase) state).queued.addLast(submission);
                return new Skipped(SkipReason.NOT_INITIALIZED, "Queued until session start completes");
            }
            if (state instanceof ManagedSession) {
                ((ManagedSession) state).queued.addLast(submission);
                return new Skipped(SkipReason.NOT_INITIALIZED, "Queued until session bootstrap completes");
            }
            // Without an explicit activity, the currently tracked activity is used if it is still
            // alive.
            if (activity == null) {
                Reference ref = (WeakReference) this.activityTracker.current;
                if (ref != null) {
                    host = (Activity) ref.get();
                } else {
                    host = null;
                }
            }
            // The session identity is read under the lock and stamped on the request. A start that
            // commits later therefore makes this request fail the epoch checks further on.
            epoch = this.sessionId;
            generation = this.sessionStamp;
        } finally {
            coordinatorLock.unlock();
        }
        // Without a host, the tag waits in the activityless queue with its time clamped to 0 or
        // above. It is released when an activity resumes, starts or gains focus.
        if (host == null) {
            ScreenActionSupplier provider = this.elapsedProvider;
            long timeUs;
            if (provider != null) {
                timeUs = ((Number) provider.invoke()).longValue();
            } else {
                timeUs = 0L;
            }
            bufferTag(mode, source, providedName, tagger, timeUs < 0L ? 0L : timeUs, epoch, generation);
            mode.toString();
            return new Skipped(SkipReason.CONFIGURATION_CHANGING, "Buffered until Activity is available");
        }
        ScreenActionSupplier provider = this.elapsedProvider;
        long timeUs = provider != null ? ((Number) provider.invoke()).longValue() : 0L;
        // The request is processed synchronously on the caller's thread, and its first result is
        // returned to the caller.
        return processTag(new ScreenTagRequest(new WeakReference(host), mode, source, providedName, tagger, epoch, generation, SystemClock.elapsedRealtime(), timeUs));
    }

    /**
     * Returns the current ManagedSession only when it is the same bootstrap, matched by startTime
     * and deadline. A newer start, a reset or a completed bootstrap gives null, which tells the
     * drain and replay steps to stop. Callers here hold coordinatorLock.
     */
    public final ManagedSession findBootstrapState(long startTime, long deadline) {
        TrackingMarker state = this.bootstrapState;
        ManagedSession session;
        if (state instanceof ManagedSession) {
            session = (ManagedSession) state;
        } else {
            session = null;
        }
        if (session == null) {
            return null;
        }
        if (session.startTime == startTime && session.deadline == deadline) {
            return session;
        }
        return null;
    }

    /**
     * Performs the actual screen-action work for one prepared request.
     *
     * Validates the request against the current session, resolves the final
     * screen name, rejects ignored or duplicate names, dispatches the accepted
     * tag and returns a fragment follow-up request when one is due.
     */
    public final ProcessedRequest evaluateTag(Activity activity,
                                              ScreenTagRequest request) {
        ScreenMode mode = request.mode;
        DefaultReason defaultReason = DefaultReason.DEFAULT;
        Empty emptyReason = Empty.INSTANCE;
        DefaultReason alternateReason = DefaultReason.ALTERNATE;
        ReentrantLock coordinatorLock = this.coordinatorLock;
        ConnectionRegistry registry = this.screenStateStore;
        ReentrantLock recordLock = this.recordLock;
        // recordLock is held from name resolution through dispatch and acceptance. Two evaluations
        // therefore cannot interleave between the duplicate check and recording the result.
        recordLock.lock();
        try {
            coordinatorLock.lock();
            ReadyState ready = null;
            RejectedResult rejected = null;
            try {
                // The epoch is checked again because a start may have committed after processTag
                // checked eligibility.
                if (request.epoch != this.sessionId || request.generation != this.sessionStamp) {
                    SkipReason reason = SkipReason.SESSION_EPOCH_MISMATCH;
                    Skipped result = new Skipped(reason, "Session epoch mismatch");
                    rejected = new RejectedResult(result);
                }

                if (rejected == null) {
                    // A null resolution means no usable name, and the request is rejected as
                    // BLANK_NAME.
                    ResolvedName resolved = TrackingUtils.INSTANCE.resolveScreenName(activity, request,
                        registry);
                    if (resolved == null) {
                        SkipReason reason = SkipReason.BLANK_NAME;
                        Skipped result = new Skipped(reason, "Screen name is blank");
                        rejected = new RejectedResult(result);
                    } else {
                        int activityId = System.identityHashCode(activity);
                        String name = resolved.name;
                        boolean ignored = false;
                        // The name is compared exactly against each entry of the shared ordered
                        // set. Any exception while reading that set leaves the name treated as not
                        // ignored.
                        try {
                            ConcurrentSkipListSet ignoredNames = SessionComponents.getInstance().orderedSet;
                            if (!ignoredNames.isEmpty()) {
                                Iterator it = ignoredNames.iterator();
                                while (it.hasNext()) {
                                    String next = (String) it.next();
                                    if (Objects.equals(next, name)) {
                                        ignored = true;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        if (ignored) {
                            SkipReason reason = SkipReason.IGNORED_NAME;
                            Skipped result = new Skipped(reason, "Screen name is ignored");
                            rejected = new RejectedResult(result);
                        }

                        if (rejected == null) {
                            String last = resolved.name;
                            // The duplicate check is per activity. For example, with "Home"
                            // already tagged for an activity, an automatic request resolving to
                            // "Home" gives DUPLICATE_ACTIVITY, while a manual or fragment one
                            // gives DUPLICATE_NAME_RECENT.
                            String existing = (String) registry.taggedNames.get(activityId);
                            boolean duplicate = existing != null && existing.equals(last);
                            if (duplicate) {
                                SkipReason reason;
                                if (!resolved.isManual && !resolved.isFragment) {
                                    reason = SkipReason.DUPLICATE_ACTIVITY;
                                } else {
                                    reason = SkipReason.DUPLICATE_NAME_RECENT;
                                }

                                // Even for a duplicate, an effect equal to the Empty marker or
                                // DEFAULT, and not ALTERNATE, clears the activity's pending entry,
                                // just as an accepted tag does.
                                SessionMappers effect = resolved.resolutionEffect;
                                if (!effect.equals(alternateReason)
                                    && (effect.equals(emptyReason) || effect.equals(defaultReason))) {
                                    registry.pendingActivities.remove(activityId);
                                }

                                reason.toString();
                                String msg = "Screen already tagged for activityId=" + activityId;
                                Skipped result = new Skipped(reason, msg);
                                rejected = new RejectedResult(result);
                            } else {
                                String screenName = resolved.name;
                                String tagger = request.tagger;
                                // A null tagger is stored as an empty string in the decision.
                                if (tagger == null) {
                                    tagger = "";
                                }

                                long epoch = request.epoch;
                                boolean manual = resolved.isManual;
                                boolean fragment = resolved.isFragment;
                                long timeUs = request.sessionRelativeTimeUs;
                                // Negative times are clamped to 0. This is where direct
                                // submissions, which pass the provider value unclamped, get their
                                // lower bound.
                                if (timeUs < 0L) {
                                    timeUs = 0L;
                                }

                                ScreenTagDecision decisionValue = new ScreenTagDecision(
                                    activityId, epoch, timeUs, screenName, tagger, manual, fragment);
                                // The last accepted decision is captured now. After dispatch, the
                                // tag is recorded only if registry.lastDecision is still this same
                                // object, so a decision accepted in between leaves this tag
                                // unrecorded.
                                ScreenTagDecision previous = (ScreenTagDecision) registry.lastDecision;
                                SessionMappers resolutionEffect = resolved.resolutionEffect;
                                String previousName = previous != null ? previous.screenName : null;
                                ready = new ReadyState(decisionValue, resolutionEffect, previousName,
                                    previous);
                            }
                        }
                    }
                }
            } finally {
                coordinatorLock.unlock();
            }

            // Rejections return here without calling the tagger or taking its lock.
            if (rejected != null) {
                return new ProcessedRequest(rejected.result);
            } else {
                ScreenTagDecision decisionValue = ready.decision;
                ScreenTagger tagger = this.tagResolver;
                String previousName = ready.previousName;
                // The tagger runs under its own lock while coordinatorLock is released, so
                // lifecycle callbacks are not blocked during dispatch.
                ReentrantLock taggerLock = tagger.tagLock;
                taggerLock.lock();

                TagDispatchResult dispatch;
                try {
                    dispatch = tagger.tagScreen(decisionValue, activity, previousName);
                } finally {
                    taggerLock.unlock();
                }

                AppLifecycleEvent result = dispatch.result;
                AcceptedScreenTag tag = dispatch.acceptedTag;
                ScreenTagRequest followUp;
                if (result instanceof ScreenSuccess) {
                    boolean accepted;
                    // A stale dispatch, or one without an accepted tag, is not recorded and yields
                    // no follow-up, but its success result is still returned.
                    if (tag != null && !dispatch.isStale) {
                        coordinatorLock.lock();
                        try {
                            // Acceptance commits only if the session is unchanged and no other
                            // decision was recorded since capture, compared by reference.
                            if (tag.epoch == this.sessionId
                                && (ScreenTagDecision) registry.lastDecision == ready.decisionBeforeDispatch) {
                                SessionMappers effect = ready.resolutionEffect;
                                int activityId = ready.decision.activityId;
                                if (!effect.equals(alternateReason)
                                    && (effect.equals(emptyReason) || effect.equals(defaultReason))) {
                                    registry.pendingActivities.remove(activityId);
                                }

                                registry.accept(tag);
                                accepted = true;
                            } else {
                                accepted = false;
                            }
                        } finally {
                            coordinatorLock.unlock();
                        }
                    } else {
                        accepted = false;
                    }

                    // Only a tag that was actually recorded can lead to the session's fragment
                    // follow-up.
                    if (!accepted || tag == null) {
                        followUp = null;
                    } else {
                        followUp = createFragmentTag(activity, tag);
                    }

                    Objects.toString(mode);
                } else {
                    Objects.toString(mode);
                    Objects.toString(result);
                    followUp = null;
                }

                return new ProcessedRequest(result, followUp);
            }
        } finally {
            recordLock.unlock();
        }
    }

    /**
     * Builds the follow-up fragment tag for an accepted activity tag, at most
     * once per session, when fragment tagging is available.
     */
    public final ScreenTagRequest createFragmentTag(Activity activity, AcceptedScreenTag accepted) {
        NoCandidate none = NoCandidate.INSTANCE;
        ScreenNameResolver resolver = this.fragmentHelper;
        // Without a fragment resolver, no follow-up is ever produced.
        if (resolver == null) {
            return null;
        }

        this.coordinatorLock.lock();
        Long generation;
        try {
            // First check: the tag belongs to the current session, was not manual, and the
            // session's fragment slot is still open. The session generation is captured here for
            // the follow-up request.
            if (accepted.epoch == this.sessionId && !accepted.isManual
                && this.screenStateStore.fragmentTagPending) {
                generation = this.sessionStamp;
            } else {
                generation = null;
            }
        } finally {
            this.coordinatorLock.unlock();
        }

        // isFragmentAware is read outside the lock. When it returns false, no follow-up is built.
        if (generation == null || !(Boolean) this.isFragmentAware.invoke()) {
            return null;
        }

        // Derive the fragment screen name from the current fragment manager.
        Object candidateResult;
        if (resolver.fragmentRecord == null) {
            candidateResult = none;
        } else {
            FragmentTagCandidate candidate;
            // With fragment names enabled, the fragment's own name is resolved. Otherwise the
            // activity-level name is built from the fragment record and the stored screen name.
            if (ScreenNameResolver.isFragmentNamesEnabled()) {
                candidate = resolver.resolveFragmentName(resolver.fragmentRecord);
            } else {
                candidate = resolver.resolveActivityName(resolver.fragmentRecord,
                    resolver.screenName);
            }
            candidateResult = new AvailableCandidate(candidate);
        }

        if (candidateResult.equals(none)) {
            return null;
        }

        if (!(candidateResult instanceof AvailableCandidate)) {
            throw new NoWhenBranchMatchedException();
        }

        // Consume the pending fragment flag under the lock.
        this.coordinatorLock.lock();
        boolean consumed = false;
        try {
            // Check-and-clear under the lock. Of two callers racing for the same session, only one
            // sees the flag set, so at most one follow-up is built per session.
            if (accepted.epoch == this.sessionId) {
                ConnectionRegistry registry = this.screenStateStore;
                if (registry.fragmentTagPending) {
                    registry.fragmentTagPending = false;
                    consumed = true;
                }
            }
        } finally {
            this.coordinatorLock.unlock();
        }

        if (!consumed) {
            return null;
        }

        // The flag is already cleared at this point, so a null candidate uses up the session's
        // slot and the method returns null.
        FragmentTagCandidate candidate = ((AvailableCandidate) candidateResult).candidate;
        if (candidate != null) {
            // The follow-up's time is the current session-relative time, clamped to 0 or above.
            ScreenActionSupplier provider = this.elapsedProvider;
            long delta;
            if (provider != null) {
                delta = ((Number) provider.invoke()).longValue();
            } else {
                delta = 0L;
            }

            if (delta < 0L) {
                delta = 0L;
            }

            // The follow-up is an AUTO_FRAGMENT request from FRAGMENT_RESUMED with no tagger,
            // stamped with the accepted tag's epoch and the generation captured above.
            return new ScreenTagRequest(
                new WeakReference(activity),
                ScreenMode.AUTO_FRAGMENT,
                ScreenSource.FRAGMENT_RESUMED,
                candidate.screenName,
                (String) null,
                accepted.epoch,
                generation.longValue(),
                SystemClock.elapsedRealtime(),
                delta
            );
        }

        return null;
    }

    /**
     * Clears buffered tags, the activityless and focus-deferred queues, the
     * tag counter and the bootstrap state.
     */
    public final void reset() {
        // Clears everything under coordinatorLock, taking the buffer's own lock and then the
        // counter's monitor inside it. sessionId, sessionStamp and screenStateStore keep their
        // values.
        this.coordinatorLock.lock();
        try {
            SessionCoordinator pending = this.pendingTags;
            ReentrantLock pendingLock = (ReentrantLock) pending.data;
            pendingLock.lock();
            try {
                ((ArrayDeque) pending.primary).clear();
            } finally {
                pendingLock.unlock();
            }

            this.activitylessQueue.clear();
            this.focusDeferredQueue.clear();
            ActivityRecord counter = this.tagCounter;
            // The counter is cleared under its ids monitor, the same way startSession clears it.
            synchronized (counter.ids) {
                ((HashSet) counter.entries).clear();
                ((AtomicInteger) counter.current).set(0);
            }

            // Returning to idle drops any StartingPhase or ManagedSession. A drain still running
            // for it then gets null from findBootstrapState and stops.
            this.bootstrapState = IdleMarker.INSTANCE;
        } finally {
            this.coordinatorLock.unlock();
        }
    }

    /**
     * Opens a new session epoch.
     * If the session cannot be started, the previous bootstrap state is
     * restored and its queued work replayed; otherwise tracking state is reset,
     * buffered tags are prepared for replay and the bootstrap is drained.
     */
    public final void startSession(long timestampMs, long sessionRelativeTimeUs, String sessionName) {
        ReentrantLock coordinatorLock = this.coordinatorLock;
        ConnectionRegistry registry = this.screenStateStore;
        IdleMarker idleMarker = IdleMarker.INSTANCE;
        ActivityRecord activityRecord = this.activityTracker;
        coordinatorLock.lock();

        long generation;
        TrackingMarker rollbackState;
        try {
            // Each call gets a new generation. It identifies this start's StartingPhase and
            // becomes sessionStamp if the start commits.
            generation = this.bootstrapCounter + 1L;
            this.bootstrapCounter = generation;

            // Put in-flight bootstrap work back at the front of its queues.
            TrackingMarker currentState = this.bootstrapState;
            if (currentState instanceof ManagedSession) {
                ManagedSession priorSession = (ManagedSession) currentState;
                // The item a running drain had taken is pushed back to the front and worker and
                // scheduler are cleared. Work interrupted by this start is then kept for a later
                // drain instead of counting as in flight.
                PreparedTag queuedTag = priorSession.worker;
                if (queuedTag != null) {
                    priorSession.input.addFirst(queuedTag);
                }

                priorSession.worker = null;
                PendingSubmission inFlight = priorSession.scheduler;
                if (inFlight != null) {
                    priorSession.queued.addFirst(inFlight);
                }

                priorSession.scheduler = null;
            }

            // A starting phase rolls back to the state it replaced.
            rollbackState = this.bootstrapState;
            // The rollback target is the current state itself, or for a StartingPhase its
            // previousPhase. For example, with state Ready, start A installs a StartingPhase over
            // Ready; if start B arrives before A finishes, B's target is Ready, not A's phase.
            if (!(rollbackState instanceof ReadyMarker || Objects.equals(rollbackState, idleMarker)
                || rollbackState instanceof ManagedSession)) {
                if (!(rollbackState instanceof StartingPhase)) {
                    throw new NoWhenBranchMatchedException();
                }
                rollbackState = ((StartingPhase) rollbackState).previousPhase;
            }

            // Submissions already queued in a StartingPhase or ManagedSession are handed to the
            // new phase. Any other state starts it with an empty list.
            TrackingMarker marker = this.bootstrapState;
            BitmapList queued;
            if (marker instanceof StartingPhase) {
                queued = ((StartingPhase) marker).queued;
            } else if (marker instanceof ManagedSession) {
                queued = ((ManagedSession) marker).queued;
            } else {
                queued = new BitmapList();
            }

            this.bootstrapState = new StartingPhase(timestampMs, generation, rollbackState, queued);
        } finally {
            coordinatorLock.unlock();
        }

        // The starter runs without coordinatorLock, so tags arriving meanwhile see the
        // StartingPhase and are queued instead of processed.
        boolean started = (Boolean) this.sessionStarter.invoke(sessionRelativeTimeUs, sessionName);

        // Rollback happens only when a session name was given and the starter returned false. With
        // a null name, the start commits regardless of the result.
        if (sessionName != null && !started) {
            ManagedSession restoredSession = null;
            ResumedSubmissions resumed;
            coordinatorLock.lock();
            try {
                TrackingMarker current = this.bootstrapState;
                StartingPhase starting;
                if (current instanceof StartingPhase) {
                    starting = (StartingPhase) current;
                } else {
                    starting = null;
                }

                // A newer start superseded this one.
                if (starting == null || starting.generation != generation) {
                    return;
                }

                // The previous state is restored. A restored ManagedSession whose drainer had
                // already exited, with valid false, is marked valid and drained again below.
                this.bootstrapState = rollbackState;
                if (rollbackState instanceof ManagedSession) {
                    ManagedSession restored = (ManagedSession) rollbackState;
                    if (!restored.valid) {
                        restored.valid = true;
                        restoredSession = restored;
                    }
                    resumed = null;
                } else {
                    // For any other target, queued submissions are replayed with that state's
                    // identity. For idle, the current sessionId and sessionStamp are used instead.
                    long epoch = this.sessionId;
                    if (!rollbackState.equals(idleMarker)) {
                        if (rollbackState instanceof StartingPhase) {
                            epoch = ((StartingPhase) rollbackState).epoch;
                        } else if (rollbackState instanceof ManagedSession) {
                            epoch = ((ManagedSession) rollbackState).startTime;
                        } else {
                            if (!(rollbackState instanceof ReadyMarker)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            epoch = ((ReadyMarker) rollbackState).epoch;
                        }
                    }

                    long gen = this.sessionStamp;
                    if (!rollbackState.equals(idleMarker)) {
                        if (rollbackState instanceof StartingPhase) {
                            gen = ((StartingPhase) rollbackState).generation;
                        } else if (rollbackState instanceof ManagedSession) {
                            gen = ((ManagedSession) rollbackState).deadline;
                        } else {
                            if (!(rollbackState instanceof ReadyMarker)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            gen = ((ReadyMarker) rollbackState).generation;
                        }
                    }

                    // Snapshot of the submissions queued during the failed start. They are
                    // dispatched after the lock is released.
                    List failed = CollectionUtils.toList(starting.queued);
                    resumed = new ResumedSubmissions(epoch, gen, failed);
                }
            } finally {
                coordinatorLock.unlock();
            }

            // Draining and dispatching happen outside coordinatorLock because processTag and the
            // drain take the locks themselves.
            if (restoredSession != null) {
                this.drainBootstrapReplay2(restoredSession);
            }
            if (resumed != null) {
                // Each submission is dispatched on its own; a failure is reported and the loop
                // goes on.
                for (PendingSubmission submission : (List<PendingSubmission>) resumed.submissions) {
                    try {
                        this.dispatchQueuedTag(submission, resumed.epoch, resumed.generation);
                    } catch (Exception e) {
                        ErrorLogger logger = this.errorLogger;
                        logger.setLocation("ScreenTaggingCoordinator::restoreAfterRejectedStart()");
                        logger.addDetail("reason", e.getMessage());
                        logger.report(2);
                    }
                }
            }
            return;
        }

        // Commit path: the start succeeded, or no session name was given.
        ManagedSession session = null;
        try {
            // recordLock is held across the reset and the tagger notification, so no evaluateTag
            // runs against half-reset state.
            ReentrantLock recordLock = this.recordLock;
            recordLock.lock();
            try {
                long deadline;
                coordinatorLock.lock();
                try {
                    // Verify this start is still the latest one.
                    TrackingMarker latest = this.bootstrapState;
                    StartingPhase starting;
                    if (latest instanceof StartingPhase) {
                        starting = (StartingPhase) latest;
                    } else {
                        starting = null;
                    }

                    // A newer start replaced this phase, so nothing is committed and no drain
                    // runs.
                    if (starting == null || starting.generation != generation) {
                        return;
                    }

                    // The host is the tracked current activity. It counts as focused if its id is
                    // in the tracked set, or its stored focus entry is true, or its window reports
                    // focus.
                    Reference facts = (WeakReference) activityRecord.current;
                    Activity hosting;
                    if (facts != null) {
                        hosting = (Activity) facts.get();
                    } else {
                        hosting = null;
                    }

                    boolean focus;
                    if (hosting != null) {
                        int hostId = System.identityHashCode(hosting);
                        if (!((LinkedHashSet) activityRecord.ids).contains(hostId)) {
                            Boolean visible = (Boolean) ((LinkedHashMap) activityRecord.entries).get(hostId);
                            focus = (visible != null && visible.booleanValue()) || hasWindowFocus(hosting);
                        } else {
                            focus = true;
                        }
                    } else {
                        focus = false;
                    }

                    // The last decision is carried over only for the focused host.
                    ScreenTagDecision previousDecision = null;
                    if (focus && hosting != null) {
                        int hostId = System.identityHashCode(hosting);
                        boolean active = ((LinkedHashSet) activityRecord.ids).contains(hostId);
                        if (!active) {
                            Boolean visible = (Boolean) ((LinkedHashMap) activityRecord.entries).get(hostId);
                            active = (visible != null && visible.booleanValue()) || hasWindowFocus(hosting);
                        }
                        if (active) {
                            previousDecision = (ScreenTagDecision) registry.lastDecision;
                            // The carried decision is dropped unless it belongs to this host and
                            // its name is not "unknown".
                            if (previousDecision == null || previousDecision.activityId != hostId
                                || Objects.equals(previousDecision.screenName, "unknown")) {
                                previousDecision = null;
                            }
                        }
                    }

                    // Reset activity tracking for the new session.
                    ((LinkedHashSet) activityRecord.ids).clear();
                    ((LinkedHashMap) activityRecord.entries).clear();
                    activityRecord.current = null;
                    // Tracking is rebuilt with the host only. A focused host is re-added as
                    // resumed and current with its real focus state; an unfocused one is just
                    // recorded as unfocused.
                    if (hosting != null) {
                        if (focus) {
                            int liveHost = System.identityHashCode(hosting);
                            ((LinkedHashSet) activityRecord.ids).add(liveHost);
                            activityRecord.current = new WeakReference<>(hosting);
                            activityRecord.setWindowFocus(hosting, hasWindowFocus(hosting));
                        } else {
                            activityRecord.setWindowFocus(hosting, false);
                        }
                    }

                    // The new identity is committed here. Requests stamped before this point fail
                    // every later epoch check.
                    this.sessionId = timestampMs;
                    this.sessionStamp = starting.generation;
                    // Per-session queues, the counter and the registry are cleared. Setting
                    // fragmentTagPending to true opens the single fragment follow-up slot for the
                    // new session.
                    this.activitylessQueue.clear();
                    this.focusDeferredQueue.clear();
                    ActivityRecord counter = this.tagCounter;
                    synchronized (counter.ids) {
                        ((HashSet) counter.entries).clear();
                        ((AtomicInteger) counter.current).set(0);
                    }

                    SystemClock.elapsedRealtime();
                    registry.manualNames.clear();
                    registry.taggedNames.clear();
                    registry.cachedEntries.clear();
                    registry.pendingActivities.clear();
                    registry.lastDecision = null;
                    registry.fragmentTagPending = true;

                    // Buffered tags are replayed with a one second offset each.
                    Iterable iterable = this.pendingTags.takeSessions(sessionName);
                    // Each prepared tag gets index times 1000 as its sessionRelativeTimeUs: 0 for
                    // the first, 1000 for the second, 2000 for the third. The negative-index check
                    // guards against the counter overflowing.
                    ArrayList input = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                    int index = 0;
                    for (Object next : iterable) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionUtils.throwIndexOverflow();
                            throw null;
                        }
                        PendingTag item = (PendingTag) next;
                        input.add(new PreparedTag(item, index * 1000L));
                        index = nextIndex;
                    }

                    // deadline holds this start's generation. It is passed to the ManagedSession
                    // and to the tagger's ordering check below.
                    deadline = starting.generation;
                    WeakReference activityRef = hosting != null ? new WeakReference<>(hosting) : null;
                    BitmapList inputQueue = new BitmapList(input);
                    // hasResumed is true only for a live, focused host.
                    boolean hasResumed = hosting != null && focus;
                    BitmapList statePhase = starting.queued;
                    session = new ManagedSession(timestampMs, deadline, activityRef, inputQueue, previousDecision, hasResumed, statePhase);
                    // From now on, tagScreen queues into this ManagedSession until the drain
                    // replaces it with a ReadyMarker.
                    this.bootstrapState = session;
                } finally {
                    coordinatorLock.unlock();
                }

                // Notify the tagger that a new session has started.
                ScreenTagger tagger = this.tagResolver;
                ReentrantLock taggerLock = tagger.tagLock;
                taggerLock.lock();
                boolean taggerStarted;
                try {
                    // The tagger moves to the new session only if this generation is not older
                    // than the last one it took. For example, with lastAcceptedTime 5 and deadline
                    // 4, it is not reset and its event is not fired.
                    if (deadline < tagger.lastAcceptedTime) {
                        taggerStarted = false;
                    } else {
                        tagger.lastAcceptedTime = deadline;
                        tagger.activeEpoch = timestampMs;
                        tagger.eventBus.invoke();
                        taggerStarted = true;
                    }
                } finally {
                    taggerLock.unlock();
                }

                if (taggerStarted) {
                    // Forward the session start to the screen-context providers.
                    try {
                        // Failures while notifying the screen-context providers are ignored and do
                        // not undo the commit.
                        SdkBridge provider = this.configProvider;
                        PipelineContext context;
                        if (provider != null) {
                            context = provider.getRecordingState();
                        } else {
                            context = null;
                        }

                        if (context != null) {
                            CaptureSource sccp = context.screenContextProvider;
                            if (sccp != null) {
                                sccp.onSessionStarted(timestampMs);
                            }
                        }

                        if (context != null) {
                            ScreenCaptureManager capturer = context.bitmapProducer;
                            if (capturer != null) {
                                capturer.resetCaptureState(timestampMs);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } finally {
                recordLock.unlock();
            }
        } catch (Throwable e) {
            // If anything fails after the ManagedSession is installed, it is still drained before
            // rethrowing, so queued work is not left waiting.
            if (session != null) {
                this.drainBootstrapReplay2(session);
            }
            throw e;
        }

        // The drain runs only after every lock taken here has been released.
        this.drainBootstrapReplay2(session);
    }

    /**
     * Stores an activityless screen-action request until an Activity becomes available.
     * An earlier entry with the same mode, source, name and tagger is replaced.
     */
    public final void bufferTag(ScreenMode mode, ScreenSource source, String providedName, String tagger, long sessionRelativeTimeUs, long epoch, long generation) {
        BitmapList pending = this.activitylessQueue;
        this.coordinatorLock.lock();
        try {
            // The entry's timestampMs is the time of buffering, not of the original request.
            long now = SystemClock.elapsedRealtime();
            // The epoch and generation are kept, so an entry drained after a new start is rejected
            // as an epoch mismatch.
            PendingActivitylessTag request = new PendingActivitylessTag(mode, source,
                providedName, tagger, epoch, generation, now, sessionRelativeTimeUs);
            // Every earlier entry with the same mode, source, name and tagger is removed, not just
            // the first. The new one is then appended, so the latest request wins and moves to the
            // back.
            Iterator it = pending.iterator();

            while (it.hasNext()) {
                PendingActivitylessTag item = (PendingActivitylessTag) it.next();
                if (item.mode == request.mode
                    && item.source == request.source
                    && Objects.equals(item.providedName, request.providedName)
                    && Objects.equals(item.tagger, request.tagger)) {
                    it.remove();
                }
            }

            pending.addLast(request);
        } finally {
            this.coordinatorLock.unlock();
        }
    }

    /**
     * Drains a session bootstrap: replays buffered tags, dispatches the carried
     * screen and the initial automatic screen, then the submissions queued
     * meanwhile. Once nothing is left the bootstrap becomes ready.
     */
    public final void drainBootstrapReplay2(ManagedSession provided) {
        // Each pass runs four phases in order: buffered replay, carried screen, initial automatic
        // screen, queued submissions. The pass is repeated while this session is still the
        // bootstrap state.
        while (true) {
            Reference ref = provided.ownerRef;
            // The owner activity is read once per pass and serves as the fallback host for
            // replayed tags.
            Activity activity = ref != null ? (Activity) ref.get() : null;
            long startTime = provided.startTime;
            long deadline = provided.deadline;

            // Replay tags buffered before the session started.
            while (true) {
                ReentrantLock coordinator = this.coordinatorLock;
                coordinator.lock();
                PreparedTag prepared;
                try {
                    // Items are taken under the lock only while this bootstrap is current. A newer
                    // start or a reset ends the phase.
                    ManagedSession current = this.findBootstrapState(startTime, deadline);
                    if (current == null) {
                        break;
                    }

                    BitmapList replay = current.input;
                    prepared = (PreparedTag) (replay.isEmpty() ? null : replay.removeFirst());
                    if (prepared == null) {
                        break;
                    }

                    // worker marks the item as in flight, so an interrupting startSession can push
                    // it back.
                    current.worker = prepared;
                } finally {
                    coordinator.unlock();
                }

                Verbose.LogTag tag = Verbose.LogTag.RECORDING;
                if (Verbose.verboseEnabled) {
                    try {
                        String name = prepared.pending.providedName;
                        if (name == null) {
                            name = "<auto>";
                        }
                        Verbose.Companion.logInternal("Replaying buffered screen tag '" + name + '\'',
                                Verbose.LogLevel.INFO, tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Replay runs without coordinatorLock. A failure is reported and the next item
                    // is taken.
                    this.replayBufferedTag(prepared, activity, startTime, deadline);
                } catch (Exception e) {
                    ErrorLogger logger = this.errorLogger;
                    logger.setLocation("ScreenTaggingCoordinator::drainBootstrapReplay()");
                    logger.addDetail("reason", e.getMessage());
                    logger.report(2);
                }

                coordinator.lock();
                try {
                    ManagedSession current = this.findBootstrapState(startTime, deadline);
                    // worker is cleared only if it is still this item, because startSession may
                    // already have cleared and requeued it.
                    if (current != null && current.worker == prepared) {
                        current.worker = null;
                    }
                } finally {
                    coordinator.unlock();
                }
            }

            // Dispatch the screen carried over from the previous session.
            long carriedStart = provided.startTime;
            long carriedDeadline = provided.deadline;
            ReentrantLock coordinatorLock = this.coordinatorLock;
            coordinatorLock.lock();
            ScreenTagDecision carried = null;
            Activity carriedActivity = null;
            try {
                ManagedSession current = this.findBootstrapState(carriedStart, carriedDeadline);
                // A carried decision whose activity has been collected is dropped here.
                if (current != null && current.state != null) {
                    carried = current.state;
                    Reference ownerRef = current.ownerRef;
                    if (ownerRef != null) {
                        carriedActivity = (Activity) ownerRef.get();
                    }
                    if (carriedActivity == null) {
                        current.state = null;
                        carried = null;
                    }
                }
            } finally {
                coordinatorLock.unlock();
            }

            if (carried != null) {
                // The carried screen is re-dispatched only when settings.snapshot.byId has at most
                // one entry. Either way, the carried state is cleared afterwards.
                if (this.settings.snapshot.byId.size() <= 1) {
                    try {
                        this.dispatchCarriedScreen2(carried, carriedActivity, carriedStart);
                    } catch (Exception e) {
                        ErrorLogger logger = this.errorLogger;
                        logger.setLocation("ScreenTaggingCoordinator::dispatchCarriedScreen()");
                        logger.addDetail("reason", e.getMessage());
                        logger.report(2);
                    }
                }

                coordinatorLock.lock();
                try {
                    ManagedSession current = this.findBootstrapState(carriedStart, carriedDeadline);
                    if (current != null) {
                        current.state = null;
                    }
                } finally {
                    coordinatorLock.unlock();
                }
            }

            // Dispatch the first automatic screen when enabled.
            long initialStart = provided.startTime;
            long initialDeadline = provided.deadline;
            coordinatorLock.lock();
            Activity initialActivity = null;
            boolean dispatchInitial = false;
            try {
                ManagedSession current = this.findBootstrapState(initialStart, initialDeadline);
                // Here the cancelled flag marks a pending initial screen. When it is set and the
                // owner is alive, the initial automatic tag is sent; if the owner is gone, the
                // flag is just cleared.
                if (current != null && current.cancelled) {
                    Reference ownerRef = current.ownerRef;
                    if (ownerRef != null) {
                        initialActivity = (Activity) ownerRef.get();
                    }
                    if (initialActivity != null) {
                        dispatchInitial = true;
                    } else {
                        current.cancelled = false;
                    }
                }
            } finally {
                coordinatorLock.unlock();
            }

            if (dispatchInitial) {
                if (this.settings.snapshot.byId.size() <= 1) {
                    boolean autoEnabled = true;
                    try {
                        // If the configuration cannot be read, automatic tagging stays enabled.
                        SessionComponents session = SessionComponents.instance;
                        autoEnabled = SessionComponents.getInstance().getTimelineStore().getConfig()
                            .isAutomaticScreenNameTaggingEnabled();
                    } catch (Exception e) {
                    }

                    if (autoEnabled) {
                        // The initial request carries this bootstrap's identity and a
                        // session-relative time of 0.
                        ScreenTagRequest initial = new ScreenTagRequest(
                            new WeakReference(initialActivity),
                            ScreenMode.AUTO,
                            ScreenSource.SERVICE_HANDLER,
                            (String) null,
                            (String) null,
                            initialStart,
                            initialDeadline,
                            SystemClock.elapsedRealtime(),
                            0L
                        );

                        try {
                            this.processTag(initial);
                        } catch (Exception e) {
                            ErrorLogger logger = this.errorLogger;
                            logger.setLocation("ScreenTaggingCoordinator::dispatchInitialAutomaticScreen()");
                            logger.addDetail("reason", e.getMessage());
                            logger.report(2);
                        }
                    }
                }

                coordinatorLock.lock();
                try {
                    ManagedSession current = this.findBootstrapState(initialStart, initialDeadline);
                    if (current != null) {
                        current.cancelled = false;
                    }
                } finally {
                    coordinatorLock.unlock();
                }
            }

            // Drain submissions queued while the session was starting.
            long queueStart = provided.startTime;
            long queueDeadline = provided.deadline;
            while (true) {
                coordinatorLock.lock();
                PendingSubmission pending;
                try {
                    ManagedSession current = this.findBootstrapState(queueStart, queueDeadline);
                    if (current == null) {
                        break;
                    }

                    BitmapList queued = current.queued;
                    pending = (PendingSubmission) (queued.isEmpty() ? null : queued.removeFirst());
                    if (pending == null) {
                        // With the queue empty, the bootstrap becomes ready only if nothing else
                        // is pending or in flight. Otherwise the state stays and another pass
                        // follows.
                        if (current.input.isEmpty() && current.worker == null && current.scheduler == null
                            && current.state == null && !current.cancelled) {
                            this.bootstrapState = new ReadyMarker(queueStart, queueDeadline);
                        }
                        break;
                    }

                    // scheduler marks the submission as in flight for startSession, just as worker
                    // does for replay items.
                    current.scheduler = pending;
                } finally {
                    coordinatorLock.unlock();
                }

                try {
                    this.dispatchQueuedTag(pending, queueStart, queueDeadline);
                } catch (Exception e) {
                    ErrorLogger logger = this.errorLogger;
                    logger.setLocation("ScreenTaggingCoordinator::drainBootstrapQueue()");
                    logger.addDetail("reason", e.getMessage());
                    logger.report(2);
                }

                coordinatorLock.lock();
                try {
                    ManagedSession current = this.findBootstrapState(queueStart, queueDeadline);
                    // scheduler is cleared only if it is still this submission.
                    if (current != null && current.scheduler == pending) {
                        current.scheduler = null;
                    }
                } finally {
                    coordinatorLock.unlock();
                }
            }

            // Still bootstrapping means new work arrived meanwhile: drain again.
            coordinatorLock.lock();
            try {
                if (this.bootstrapState == provided) {
                    continue;
                }
                // valid false records that no drainer is running for this session. startSession's
                // rollback checks it to decide whether to drain again.
                provided.valid = false;
            } finally {
                coordinatorLock.unlock();
            }
            return;
        }
    }

    /**
     * Dispatches one submission queued during a bootstrap, using the given identity. If its
     * explicit activity has been collected, the submission is dropped. Without an explicit
     * activity, the tracked current activity is used, or the tag goes to the activityless queue.
     */
    public final void dispatchQueuedTag(PendingSubmission pending, long timestamp, long deadline) {
        boolean explicitActivity = pending.wasActivityExplicit;
        ScreenSource source = pending.source;
        ScreenMode mode = pending.mode;
        ScreenActionSupplier provider = this.elapsedProvider;
        long bufferTimeUs = 0L;
        Activity activity;
        if (explicitActivity) {
            Reference ref = pending.activityRef;
            if (ref == null) {
                return;
            }
            activity = (Activity) ref.get();
            if (activity == null) {
                return;
            }
        } else {
            ReentrantLock coordinatorLock = this.coordinatorLock;
            coordinatorLock.lock();
            try {
                Reference ref = (WeakReference) this.activityTracker.current;
                if (ref != null) {
                    activity = (Activity) ref.get();
                } else {
                    activity = null;
                }
            } finally {
                coordinatorLock.unlock();
            }

            // No activity available: buffer as activityless.
            if (activity == null) {
                String providedName = pending.providedName;
                String tagger = pending.tagger;
                long timeUs;
                if (provider != null) {
                    timeUs = ((Number) provider.invoke()).longValue();
                } else {
                    timeUs = 0L;
                }

                // The time is clamped to 0 for buffering. The direct path below passes it
                // unclamped, and evaluateTag clamps it later.
                this.bufferTag(mode, source, providedName, tagger, timeUs >= 0L ? timeUs : bufferTimeUs, timestamp, deadline);
                mode.toString();
                return;
            }
        }

        String providedName = pending.providedName;
        String tagger = pending.tagger;
        long sessionRelativeTimeUs = provider != null ? ((Number) provider.invoke()).longValue() : 0L;
        ScreenTagRequest request = new ScreenTagRequest(new WeakReference(activity), mode,
            source, providedName, tagger, timestamp, deadline,
            SystemClock.elapsedRealtime(), sessionRelativeTimeUs);
        this.processTag(request);
    }

    /**
     * Dispatches a bootstrap-buffered screen tag after the recorder becomes ready.
     * The tag's own activity is preferred over the given one; when neither is
     * available the tag is moved to the activityless queue.
     */
    public final void replayBufferedTag(PreparedTag prepared, Activity activity, long timestamp, long deadline) {
        ActivityRecord tracker = this.activityTracker;
        ReentrantLock coordinatorLock = this.coordinatorLock;
        coordinatorLock.lock();
        boolean stillActive;
        try {
            // Skipped entirely once this bootstrap is no longer current.
            stillActive = this.findBootstrapState(timestamp, deadline) != null;
        } finally {
            coordinatorLock.unlock();
        }
        if (!stillActive) {
            return;
        }

        PendingTag pending = prepared.pending;
        Reference pendingRef = pending.activityRef;
        ScreenSource source = pending.source;
        ScreenMode mode = pending.mode;
        Activity resolvedActivity;
        // The tag's own activity is preferred, then the bootstrap's owner.
        if (pendingRef == null || (resolvedActivity = (Activity) pendingRef.get()) == null) {
            resolvedActivity = activity;
        }

        if (resolvedActivity == null) {
            // The entry keeps its prepared replay offset as its time.
            this.bufferTag(mode, source, pending.providedName, pending.tagger, prepared.sessionRelativeTimeUs, timestamp, deadline);
            return;
        }

        coordinatorLock.lock();
        try {
            // Checked again because the lock was released in between.
            if (this.findBootstrapState(timestamp, deadline) == null) {
                return;
            }

            // The host is registered as resumed and current with its real focus state, so the
            // eligibility check in processTag sees it as live.
            int activityId = System.identityHashCode(resolvedActivity);
            ((LinkedHashSet) tracker.ids).add(activityId);
            tracker.current = new WeakReference<>(resolvedActivity);
            tracker.setWindowFocus(resolvedActivity, hasWindowFocus(resolvedActivity));
        } finally {
            coordinatorLock.unlock();
        }

        ScreenTagRequest replayed = new ScreenTagRequest(new WeakReference(resolvedActivity), mode, source, pending.providedName,
            pending.tagger, timestamp, deadline, SystemClock.elapsedRealtime(),
            prepared.sessionRelativeTimeUs);
        this.processTag(replayed);
    }

    /**
     * Re-dispatches the screen carried over from the previous session for the
     * given host activity.
     */
    public final void dispatchCarriedScreen2(ScreenTagDecision state, Activity activity, long timestamp) {
        ConnectionRegistry registry = this.screenStateStore;
        ReentrantLock coordinatorLock = this.coordinatorLock;
        ReentrantLock recordLock = this.recordLock;
        recordLock.lock();
        try {
            // Build a fresh decision for the current host activity.
            String screenName = state.screenName;
            String tagger = state.tagger;
            int activityId = System.identityHashCode(activity);
            boolean isManual = state.isManual;
            boolean isFragment = state.isFragment;
            // The decision uses the timestamp as its epoch and a time of 0, and keeps the carried
            // name, tagger and flags.
            ScreenTagDecision decision = new ScreenTagDecision(activityId, timestamp, 0L, screenName, tagger, isManual, isFragment);

            coordinatorLock.lock();
            ScreenTagDecision currentDecision;
            try {
                // Captured before dispatch; acceptance below requires it to be unchanged.
                currentDecision = (ScreenTagDecision) registry.lastDecision;
            } finally {
                coordinatorLock.unlock();
            }

            ScreenTagger screenTagger = this.tagResolver;
            ReentrantLock taggerLock = screenTagger.tagLock;
            taggerLock.lock();
            TagDispatchResult dispatch;
            try {
                // No previous screen name is passed for a carried screen.
                dispatch = screenTagger.tagScreen(decision, activity, (String) null);
            } finally {
                taggerLock.unlock();
            }

            AcceptedScreenTag accepted = dispatch.acceptedTag;
            if (dispatch.result instanceof ScreenSuccess && accepted != null && !dispatch.isStale) {
                // Accept only if no newer screen replaced the captured decision.
                coordinatorLock.lock();
                try {
                    // A newer session, or another decision accepted meanwhile, leaves this tag
                    // unrecorded and skips the fragment follow-up.
                    if (accepted.epoch != this.sessionId
                        || (ScreenTagDecision) registry.lastDecision != currentDecision) {
                        return;
                    }
                    registry.accept(accepted);
                } finally {
                    coordinatorLock.unlock();
                }

                // The follow-up runs while recordLock is still held; evaluateTag takes it again
                // reentrantly.
                ScreenTagRequest request = this.createFragmentTag(activity, accepted);
                if (request != null) {
                    this.processTag(request);
                }
            }
        } finally {
            recordLock.unlock();
        }
    }

    /**
     * Replays deferred focus-blocked requests for an activity once focus returns.
     * Matching queue entries are moved to the current session identity and
     * then pushed back through the processing pipeline in order.
     */
    public final void drainFocusDeferredTags2(Activity activity) {
        BitmapList pending = this.focusDeferredQueue;
        int activityId = System.identityHashCode(activity);
        ReentrantLock coordinatorLock = this.coordinatorLock;
        coordinatorLock.lock();
        ArrayList replayable;
        try {
            if (pending.isEmpty()) {
                return;
            }

            replayable = new ArrayList<>();
            Iterator it = pending.iterator();
            while (it.hasNext()) {
                ScreenTagRequest request = (ScreenTagRequest) it.next();
                if (request.activityId == activityId) {
                    // Entries are restamped with the current session, so a request deferred before
                    // a start is not rejected as an epoch mismatch. Entries for other activities
                    // stay queued.
                    replayable.add(ScreenTagRequest.withTimes(request, this.sessionId, this.sessionStamp));
                    it.remove();
                }
            }
        } finally {
            coordinatorLock.unlock();
        }

        // Replay runs outside the lock in queue order, and one failure does not stop the rest. A
        // request that is still unfocused is deferred again by makeRejection.
        for (ScreenTagRequest request : (ArrayList<ScreenTagRequest>) replayable) {
            try {
                this.processTag(request);
            } catch (Exception e) {
                ErrorLogger logger = this.errorLogger;
                logger.setLocation("ScreenTaggingCoordinator::drainFocusDeferredTags()");
                logger.addDetail("reason", e.getMessage());
                logger.report(2);
            }
        }
    }

    /**
     * Requests an automatic screen tag for the activity when automatic screen
     * name tagging is enabled.
     */
    public final void triggerAutoTag2(Activity activity, ScreenSource source) {
        // If the configuration cannot be read, automatic tagging stays enabled.
        boolean autoEnabled = true;
        try {
            autoEnabled = SessionComponents.getInstance().getTimelineStore().getConfig()
                .isAutomaticScreenNameTaggingEnabled();
        } catch (Exception e) {
        }

        if (!autoEnabled) {
            return;
        }

        try {
            ScreenMode mode = ScreenMode.AUTO;
            // The request goes through tagScreen, so buffering, bootstrap queueing and the
            // duplicate checks apply as for any other tag.
            this.tagScreen(activity, mode, source, (String) null, (String) null);
        } catch (Exception e) {
            ErrorLogger logger = this.errorLogger;
            logger.setLocation("ScreenTaggingCoordinator::triggerAutoTag()");
            logger.addDetail("reason", e.getMessage());
            logger.report(2);
        }
    }

    /**
     * Drains activityless screen-action requests after an Activity becomes available.
     * When `manualOnly` is enabled, only `MANUAL` requests are released.
     * Requests still blocked by focus, resume state or an inactive session are
     * put back into the queue.
     */
    public final void drainActivitylessTags2(Activity activity, boolean manualOnly) {
        BitmapList pending = this.activitylessQueue;
        ReentrantLock coordinatorLock = this.coordinatorLock;
        coordinatorLock.lock();
        ArrayList drained;
        try {
            if (pending.isEmpty()) {
                return;
            }
            drained = new ArrayList<>(pending.size());
            Iterator it = pending.iterator();
            while (it.hasNext()) {
                PendingActivitylessTag request = (PendingActivitylessTag) it.next();
                // With manualOnly, non-MANUAL entries stay in the queue untouched.
                if (manualOnly && request.mode != ScreenMode.MANUAL) {
                    continue;
                }

                drained.add(request);
                it.remove();
            }
        } finally {
            coordinatorLock.unlock();
        }

        for (PendingActivitylessTag opt : (ArrayList<PendingActivitylessTag>) drained) {
            // Each entry keeps its original epoch, generation and time. If a start committed since
            // buffering, processTag rejects it as SESSION_EPOCH_MISMATCH and it is dropped.
            ScreenTagRequest request = new ScreenTagRequest(new WeakReference(activity), opt.mode,
                opt.source, opt.providedName, opt.tagger, opt.epoch, opt.generation,
                opt.timestampMs, opt.sessionRelativeTimeUs);
            try {
                AppLifecycleEvent result = this.processTag(request);
                if (result instanceof Skipped) {
                    SkipReason reason = ((Skipped) result).reason;
                    // Only not-resumed, no-focus and inactive-session skips put the entry back at
                    // the end. Any other outcome, success or an exception included, drops it.
                    if (reason == SkipReason.ACTIVITY_NOT_RESUMED
                        || reason == SkipReason.NO_WINDOW_FOCUS
                        || reason == SkipReason.SESSION_INACTIVE) {
                        coordinatorLock.lock();
                        try {
                            pending.addLast(opt);
                        } finally {
                            coordinatorLock.unlock();
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger logger = this.errorLogger;
                logger.setLocation("ScreenTaggingCoordinator::drainActivitylessTags()");
                logger.addDetail("reason", e.getMessage());
                logger.report(2);
            }
        }
    }

    /**
     * Handles activity window focus transitions.
     * Focus is recorded; on focus gain deferred tags are drained and, when the
     * activity has a manual screen name, a window-focus auto tag is requested.
     */
    public final void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        ReentrantLock coordinatorLock = this.coordinatorLock;
        coordinatorLock.lock();
        try {
            // Focus is recorded before any draining, so the eligibility checks below see the new
            // state.
            this.activityTracker.setWindowFocus(activity, hasFocus);
        } finally {
            coordinatorLock.unlock();
        }

        if (hasFocus) {
            // Activityless tags are drained before focus-deferred ones.
            this.drainActivitylessTags2(activity, false);
            drainFocusDeferredTags2(activity);
        }

        boolean hasName;
        coordinatorLock.lock();
        try {
            ConnectionRegistry registry = this.screenStateStore;
            int activityId = System.identityHashCode(activity);
            // The auto tag is requested only for an activity with a remembered manual or fragment
            // name, which makeRejection stores.
            hasName = (String) registry.manualNames.get(Integer.valueOf(activityId)) != null;
        } finally {
            coordinatorLock.unlock();
        }

        if (hasFocus && hasName) {
            this.triggerAutoTag2(activity, ScreenSource.WINDOW_FOCUS);
        }
    }

    /**
     * Marks an activity as resumed, drains deferred screen-action work for it,
     * and triggers lifecycle-based auto tagging.
     */
    public final void onActivityResumed(Activity activity) {
        ReentrantLock coordinatorLock = this.coordinatorLock;
        coordinatorLock.lock();
        try {
            ActivityRecord tracker = this.activityTracker;
            int activityId = System.identityHashCode(activity);
            ((LinkedHashSet) tracker.ids).add(activityId);
            tracker.current = new WeakReference<>(activity);
        } finally {
            coordinatorLock.unlock();
        }

        this.drainActivitylessTags2(activity, false);
        // Focus-deferred tags are drained only if the window already has focus; otherwise
        // onWindowFocusChanged drains them when focus arrives.
        if (hasWindowFocus(activity)) {
            drainFocusDeferredTags2(activity);
        }

        this.triggerAutoTag2(activity, ScreenSource.LIFECYCLE);
    }

    /**
     * Prepares state for an activity that has started.
     * Tracking is refreshed and deferred requests are drained; auto tagging is
     * attempted here only below API 29.
     */
    public final void onActivityStarted(Activity activity) {
        ReentrantLock coordinatorLock = this.coordinatorLock;
        coordinatorLock.lock();
        try {
            ActivityRecord tracker = this.activityTracker;
            int activityId = System.identityHashCode(activity);
            ((LinkedHashSet) tracker.ids).add(activityId);
            tracker.current = new WeakReference<>(activity);
        } finally {
            coordinatorLock.unlock();
        }

        this.drainActivitylessTags2(activity, false);
        if (hasWindowFocus(activity)) {
            drainFocusDeferredTags2(activity);
        }

        // Below API 29 a start also requests the lifecycle auto tag; onActivityResumed requests it
        // on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            this.triggerAutoTag2(activity, ScreenSource.LIFECYCLE);
        }
    }

    /**
     * Cleans up runtime bookkeeping for a destroyed activity.
     * This removes cached tracking state and purges any deferred focus tags
     * that belong to the destroyed activity.
     */
    public final void onActivityDestroyed(Activity activity) {
        ReentrantLock coordinatorLock = this.coordinatorLock;
        coordinatorLock.lock();
        try {
            ActivityRecord tracker = this.activityTracker;
            int activityId = System.identityHashCode(activity);
            ((LinkedHashSet) tracker.ids).remove(activityId);
            ((LinkedHashMap) tracker.entries).remove(Integer.valueOf(activityId));
            ConnectionRegistry registry = this.screenStateStore;
            int registryId = System.identityHashCode(activity);
            // The tagged name is dropped, so the duplicate check no longer applies to this id.
            registry.taggedNames.remove(Integer.valueOf(registryId));
        } finally {
            coordinatorLock.unlock();
        }

        int activityId = System.identityHashCode(activity);
        coordinatorLock.lock();
        try {
            // Deferred requests for the destroyed activity are purged, and their ids are released
            // from tagCounter.
            Iterator it = this.focusDeferredQueue.iterator();
            while (it.hasNext()) {
                ScreenTagRequest tag = (ScreenTagRequest) it.next();
                if (tag.activityId == activityId) {
                    it.remove();
                    this.tagCounter.release(tag.id);
                }
            }
        } finally {
            coordinatorLock.unlock();
        }
    }
}
