package app.session;

import android.os.Handler;
import android.os.Looper;

import app.runner.ResultFactory;
import app.survey.SequencedTask;

import collections.CollectionUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import occlusion.OcclusionRule;
import occlusion.OcclusionSource;
import occlusion.OcclusionType;
import occlusion.ProbeOcclusion;
import occlusion.ProbeRequest;
import occlusion.ScreenOcclusion;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Reports occlusion rules as APPLIED or REMOVED events on the session queue. All members are
 * static, and the singleton instance carries no state of its own.
 */
public final class OcclusionRegistry {
    public static final OcclusionRegistry instance = new OcclusionRegistry();

    public static final Lazy mainHandler$delegate = LazyKt
            .lazy(ServiceProvider.MAIN_HANDLER);

    public static final Object lock = new Object();
    public static final WeakHashMap weakRefs = new WeakHashMap();
    public static final HashSet pending = new HashSet();
    public static final AtomicLong nextSequence = new AtomicLong(0L);

    /**
     * Gives the lowercase name each occlusion type is reported under. A constant with no case here
     * throws NoWhenBranchMatchedException instead of sending an unknown name.
     */
    public static String occlusionTypeName(OcclusionType type) {
        OcclusionType occlusionType = type;
        switch (occlusionType) {
            case BLUR -> {
                return "blur";
            }
            case OVERLAY -> {
                return "overlay";
            }
            case OCCLUDE_ALL_TEXT_FIELDS -> {
                return "textFields";
            }
            case AI_TEXT -> {
                return "aiText";
            }
            default -> throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Gives the name each rule origin is reported under. An unmapped origin throws
     * NoWhenBranchMatchedException.
     */
    public static String originName(OcclusionSource source) {
        OcclusionSource occlusionSource = source;
        switch (occlusionSource) {
            case DASHBOARD -> {
                return "dashboard";
            }
            case MANUAL -> {
                return "manual";
            }
            case CONFIG -> {
                return "config";
            }
            default -> throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * A null or blank screenName falls back to the queue's current screen. Every failure,
     * including the session lookup, goes to ResultFactory.handleError, so reporting never throws
     * to the caller.
     */
    public static void dispatchRule(OcclusionAction action, String origin, String typeName, String target, String screenName, List exclusions) {
        try {
            SessionComponents s = Sdk.getCore();
            SessionTracker queue = s.getBlockingQueue();
            String screen = null;
            if (screenName != null && !StringUtils.isBlank(screenName)) {
                screen = screenName;
            }
            if (screen == null) {
                screen = queue.getLatestScreenName();
            }
            queue.recordEvent(new OcclusionEvent(s.getDeviceInfoProvider().elapsedMicros(), action, origin, typeName, target, screen, exclusions));
        } catch (Throwable e) {
            ResultFactory.handleError(e);
        }
    }

    /**
     * Called when a new session starts: occlusion work still queued for the main thread is
     * dropped, and no session id suppresses removal events any more.
     */
    public static void clear() {
        nextSequence.incrementAndGet();
        synchronized (lock) {
            pending.clear();
        }
    }

    /**
     * Runs the block inline on the main looper. From any other thread it is posted to the main
     * handler, tagged with the current nextSequence value, which is read here but not incremented.
     */
    public static void runOnMain(ViewTrackingTask block) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            block.invoke();
        } else {
            long seq = nextSequence.get();
            ((Handler) mainHandler$delegate.getValue()).post(new SequencedTask(seq, block, 2));
        }
    }

    /**
     * Emits one APPLIED event per rule. A screen rule reports its screen name and no exclusions. A
     * probe rule reports screen "*" and its probe names with blanks removed, deduplicated and
     * sorted: probes "b", "a", "b", "" give ["a", "b"]. Any other rule subtype throws
     * NoWhenBranchMatchedException.
     */
    public static final void reportApplied(final List rules) {
        for (OcclusionRule rule : (List<OcclusionRule>) rules) {
            OcclusionAction action = OcclusionAction.APPLIED;
            String origin = originName(rule.getSource());
            String typeName = occlusionTypeName(rule.getConfig().getType());
            // Only text-field occlusion targets "autoTextFields"; every other type targets
            // "screen".
            String target = rule.getConfig().getType() == OcclusionType.OCCLUDE_ALL_TEXT_FIELDS ? "autoTextFields" : "screen";
            boolean isScreen = rule instanceof ScreenOcclusion;
            String screen;
            if (isScreen) {
                screen = ((ScreenOcclusion) rule).screen.name;
            } else {
                if (!(rule instanceof ProbeOcclusion)) {
                    throw new NoWhenBranchMatchedException();
                }
                screen = "*";
            }
            List excludes;
            if (isScreen) {
                excludes = CollectionsKt.emptyList();
            } else {
                if (!(rule instanceof ProbeOcclusion)) {
                    throw new NoWhenBranchMatchedException();
                }
                Iterable probes = ((ProbeOcclusion) rule).probes;
                ArrayList names = new ArrayList(CollectionUtils.collectionSizeOrDefault(probes, 10));
                for (ProbeRequest probe : (Iterable<ProbeRequest>) probes) {
                    names.add(probe.name);
                }
                // blank names are not reported
                ArrayList nonBlank = new ArrayList();
                for (Object name : names) {
                    if (!StringUtils.isBlank((String) name)) {
                        nonBlank.add(name);
                    }
                }
                excludes = CollectionUtils.toList(CollectionUtils.sorted(CollectionUtils.toSet(nonBlank)));
            }
            dispatchRule(action, origin, typeName, target, screen, excludes);
        }
    }

    /**
     * A removal is always reported with MANUAL origin and no exclusions. A null request or a null
     * probe name reports screen "*".
     */
    public static final void reportRemoved(final OcclusionType type, final ProbeRequest pr) {
        dispatchRule(OcclusionAction.REMOVED, originName(OcclusionSource.MANUAL), occlusionTypeName(type), type == OcclusionType.OCCLUDE_ALL_TEXT_FIELDS ? "autoTextFields" : "screen", pr != null && pr.name != null ? pr.name : "*", CollectionsKt.emptyList());
    }
}
