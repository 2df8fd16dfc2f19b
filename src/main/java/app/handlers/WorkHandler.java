package app.handlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.SessionAnalyticsHelper;
import app.playback.Environment;
import app.playback.TimelineMark;
import app.session.AnalyticsLogger;
import app.session.CaughtExceptionRecorded;
import app.session.DiagnosticsStore;
import app.session.GestureActionUpdated;
import app.session.GestureRecorded;
import app.session.GestureSnapshot;
import app.session.GestureTrailSnapshot;
import app.session.ItemComparator;
import app.session.LoggedEvent;
import app.session.OcclusionAction;
import app.session.OcclusionEvent;
import app.session.OcclusionKey;
import app.session.ScreenActionSupplier;
import app.session.ScreenTaggingCoordinator;
import app.session.ScreenTransition;
import app.session.SerializedTimelinePayload;
import app.session.SessionStateReset;
import app.session.SessionTracker;
import app.session.SessionUtils;
import app.session.TimelineEntry;
import app.session.TimelineGestureTrail;
import app.session.TimelineOcclusionInterval;
import app.session.TimelineOcclusionPayload;
import app.session.TimelinePayloadModel;
import app.session.TimelineScreenPayload;

/**
 * Two parts of the session container under one class, told apart by kind. The event recorder
 * (kind 17) records named events on the session timeline; it knows the screen tagging coordinator
 * and reads the settings and the config through its providers. The upload work (kind 0) holds
 * what the screen data pipeline hands its results to: the timeline, the clock, the data view,
 * timestamps and event handler, the state reset and the screen name resolver.
 */
public final class WorkHandler {
    public final int kind;
    public final SessionTracker timeline;
    public final ScreenTaggingCoordinator coordinator;
    public final ScreenActionSupplier settingsProvider;
    public final ScreenActionSupplier configProvider;
    public final DiagnosticsStore clock;
    public final SessionUtils dataView;
    public final SessionUtils timestamps;
    public final SessionUtils eventHandler;
    public final SessionStateReset stateReset;
    public final SessionAnalyticsHelper resolver;

    public WorkHandler(ScreenTaggingCoordinator coordinator, SessionTracker timeline, ScreenActionSupplier settingsProvider,
            ScreenActionSupplier configProvider, int kind) {
        this.kind = kind;
        this.coordinator = coordinator;
        this.timeline = timeline;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.clock = null;
        this.dataView = null;
        this.timestamps = null;
        this.eventHandler = null;
        this.stateReset = null;
        this.resolver = null;
    }

    public WorkHandler(SessionTracker timeline, DiagnosticsStore clock, SessionUtils dataView, SessionUtils timestamps,
            SessionUtils eventHandler, SessionStateReset stateReset, SessionAnalyticsHelper resolver) {
        this.kind = 0;
        this.timeline = timeline;
        this.coordinator = null;
        this.settingsProvider = null;
        this.configProvider = null;
        this.clock = clock;
        this.dataView = dataView;
        this.timestamps = timestamps;
        this.eventHandler = eventHandler;
        this.stateReset = stateReset;
        this.resolver = resolver;
    }

    /**
     * Records the event at rawSessionTimeUs on the timeline, with a copy of params (none when
     * null). screen is the screen the caller saw the event on; the timeline finds it by time.
     */
    public final void recordEvent(String name, long rawSessionTimeUs, Map params, String screen) {
        HashMap copy = params != null ? new HashMap(params) : new HashMap();
        timeline.recordEvent(new LoggedEvent(name, rawSessionTimeUs, copy));
    }

    /**
     * The upload work's result: the session's timeline up to sessionEndUs, as the data file carries
     * it. The screens are the ones SessionUtils sends (the leading placeholder dropped when nothing
     * happened on it), each with its time, how long it was viewed and the gestures made on it; then
     * the logged events (rage taps among them), the ANRs of the event store, the caught exceptions
     * and the occlusion intervals. The resolver serializes it.
     */
    public final SerializedTimelinePayload timelinePayload(long sessionEndUs) throws JSONException {
        ArrayList gestures = new ArrayList(timeline.viewEvents);
        gestures.sort(new ItemComparator(0));
        ArrayList clicks = new ArrayList();
        for (Object gesture : gestures) {
            clicks.add(new TimelineMark(((GestureRecorded) gesture).rawSessionTimeUs, ((GestureRecorded) gesture).isIgnored));
        }
        ArrayList crashes = new ArrayList();
        ArrayList caughtExceptions = new ArrayList();
        for (Object crash : timeline.crashEvents) {
            crashes.add(new TimelineMark(((CaughtExceptionRecorded) crash).rawSessionTimeUs, false));
            caughtExceptions.add(((CaughtExceptionRecorded) crash).payload.toString());
        }
        ArrayList marks = new ArrayList();
        ArrayList events = new ArrayList();
        for (Object logged : timeline.loggedEvents) {
            LoggedEvent event = (LoggedEvent) logged;
            marks.add(new TimelineMark(event.rawSessionTimeUs, false));
            ScreenTransition screen = timeline.findSessionAt(event.rawSessionTimeUs);
            events.add(new JSONObject().put("tag", event.name).put("time", event.rawSessionTimeUs / 1e6)
                    .put("activity", screen != null ? screen.screenName : null)
                    .put("params", new JSONObject(event.params != null ? event.params : new HashMap())).toString());
        }
        // The tracker keeps every gesture (taps and moves too) among its view events, passed as clicks.
        List screens = SessionUtils.selectSessionsToSend(new Environment(timeline.snapshot.sessions,
                Collections.emptyList(), Collections.emptyList(), clicks, crashes, marks));
        ArrayList screenTimeline = new ArrayList();
        for (int i = 0; i < screens.size(); i++) {
            ScreenTransition screen = (ScreenTransition) screens.get(i);
            boolean last = i + 1 == screens.size();
            long end = last ? sessionEndUs : ((ScreenTransition) screens.get(i + 1)).timestampUs;
            ArrayList entries = new ArrayList();
            for (Object recorded : gestures) {
                GestureRecorded gesture = (GestureRecorded) recorded;
                if (!gesture.isIgnored && gesture.rawSessionTimeUs >= screen.timestampUs && (last || gesture.rawSessionTimeUs < end)) {
                    entries.add(timelineEntry(gesture));
                }
            }
            // The serializer needs a tag, empty when the screen has none.
            screenTimeline.add(new TimelineScreenPayload(SessionUtils.resolveSessionValue(screen, screenTimeline), screen.contextId,
                    screen.tagger != null ? screen.tagger : "", screen.timestampUs / 1e6f, (end - screen.timestampUs) / 1e6f, entries));
        }
        ArrayList anrs = new ArrayList();
        JSONArray anrJson = AnalyticsLogger.getInstance().getEventStore().data;
        for (int i = 0; i < anrJson.length(); i++) {
            anrs.add(anrJson.get(i).toString());
        }
        ArrayList reports;
        timeline.lock.lock();
        try {
            reports = new ArrayList(timeline.pendingReports);
        } finally {
            timeline.lock.unlock();
        }
        // An applied occlusion opens an interval on its key; removing it, applying it again or a
        // clear that matches it closes the interval.
        LinkedHashMap<OcclusionKey, TimelineOcclusionPayload> occlusions = new LinkedHashMap<>();
        for (Object queued : reports) {
            OcclusionEvent report = (OcclusionEvent) queued;
            OcclusionKey key = new OcclusionKey(report.screenName, report.type, report.source, report.target);
            float at = report.timestampUs / 1e6f;
            for (Map.Entry<OcclusionKey, TimelineOcclusionPayload> entry : occlusions.entrySet()) {
                List active = entry.getValue().active;
                TimelineOcclusionInterval open = (TimelineOcclusionInterval) active.get(active.size() - 1);
                if (open.endSeconds == null && (report.action == OcclusionAction.CLEARED ? entry.getKey().matches(report) : entry.getKey().equals(key))) {
                    active.set(active.size() - 1, new TimelineOcclusionInterval(open.startSeconds, at));
                }
            }
            if (report.action == OcclusionAction.APPLIED) {
                occlusions.computeIfAbsent(key, k -> new TimelineOcclusionPayload(report.screenName, report.type, report.source,
                        report.target, report.exclusions, new ArrayList())).active.add(new TimelineOcclusionInterval(at, null));
            }
        }
        return resolver.buildPayloadJson(new TimelinePayloadModel(events, screenTimeline, anrs, caughtExceptions,
                new ArrayList(occlusions.values())));
    }

    /**
     * A recorded gesture as the timeline carries it. Later sightings (GestureActionUpdated) set
     * whether it responded and the element it hit, whose action JSON gives the element's id; an
     * occluded view's action has no event type (-1), so the gesture hit a sensitive view.
     */
    private TimelineEntry timelineEntry(GestureRecorded gesture) throws JSONException {
        GestureSnapshot snapshot = gesture.snapshot;
        boolean responsive = snapshot.isResponsive;
        String action = snapshot.screenActionJson;
        for (Object recorded : timeline.gestureEvents) {
            GestureActionUpdated update = (GestureActionUpdated) recorded;
            if (update.gestureId == gesture.gestureId) {
                responsive = update.responsive != null ? update.responsive : responsive;
                action = update.screenActionJson != null ? update.screenActionJson : action;
            }
        }
        ArrayList trail = new ArrayList();
        for (Object recorded : snapshot.trail) {
            GestureTrailSnapshot point = (GestureTrailSnapshot) recorded;
            trail.add(new TimelineGestureTrail(point.gesture, point.timeSeconds, point.touchX, point.touchY));
        }
        JSONObject element = action != null ? new JSONObject(action) : new JSONObject();
        return new TimelineEntry(snapshot.touchX, snapshot.touchY, element.optInt("id", -1), snapshot.gesture, responsive,
                snapshot.timeSeconds, trail, element.optInt("actionType", 0) == -1, action);
    }
}
