/*
 * Completes a recorded gesture once the screen action under it is known. onScreenAction decides
 * whether the gesture hit something responsive and pushes a swipe's result back onto the newest
 * trail gesture in the core tracker's viewEvents. It then moves queued pending actions with the
 * same group and item ids onto the screen action. Finally it hands the event to
 * TouchOcclusionTracker, calling recordSession and then trackMovement. The tracker, timeline,
 * forced flag and timestamp are fixed at construction and passed through unchanged.
 */
package app.session;

import com.uxcam.screenaction.log.Verbose;
import com.uxcam.screenaction.models.UXCamView;

import app.core.SessionAnalyticsHelper;
import app.dispatch.DispatchAdapter;
import app.gesture.GestureEvent;
import app.gesture.PendingAction;
import screen.ScreenAction;
import app.uxcam.SdkBridge;
import kotlin.jvm.internal.Intrinsics;
import uxcam.bridge.UXCamBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GestureDispatcher {
    public final long timestamp;
    public final TouchOcclusionTracker recorder;
    public final GestureEvent event;
    public final SessionTracker timeline;
    public final boolean forced;

    public GestureDispatcher(TouchOcclusionTracker touchOcclusionTracker, GestureEvent gestureEvent, SessionTracker sessionTracker, boolean forced, long timestamp) {
        this.recorder = touchOcclusionTracker;
        this.event = gestureEvent;
        this.timeline = sessionTracker;
        this.forced = forced;
        this.timestamp = timestamp;
    }

    /**
     * screenAction may be null; unless the first branch below applies, responsiveness then stays
     * as it was and nothing is logged, while pending-action matching and recording still run.
     */
    public final void onScreenAction(ScreenAction screenAction) {
        TouchOcclusionTracker touchOcclusionTracker = this.recorder;
        GestureEvent gestureEvent = this.event;
        SessionTracker sessionTracker = this.timeline;
        boolean forced = this.forced;
        long timestamp = this.timestamp;
        if (screenAction != null) {
            Verbose.debugD(new DispatchAdapter(8, screenAction), Verbose.LogTag.DEFAULT);
        }
        SessionComponents session = SessionComponents.instance;
        final boolean enabled = Sdk.getCore().sdkState.enabled;
        // Orientation changes (kind 10, per GestureEventMessage's labels) and every gesture made
        // while the SDK is disabled count as responsive without looking at any view.
        if (gestureEvent.kind == 10 || !enabled) {
            gestureEvent.responsive = true;
        } else if (screenAction != null) {
            gestureEvent.screenAction = screenAction;
            int type = gestureEvent.kind;
            // Taps and long presses (kinds 0, 1 and 6) take responsiveness from the view itself,
            // except when pendingSessionId is "flutter", where the flag keeps its earlier value.
            if (type == 0 || type == 1 || type == 6) {
                ScreenAction currentAction = gestureEvent.screenAction;
                if (currentAction.view != null && !UXCamBridge.pendingSessionId.equals("flutter")) {
                    gestureEvent.responsive = currentAction.view.isResponsive();
                }
            } else {
                final UXCamView view = screenAction.view;
                // Swipes count as responsive only when the view can scroll the matching way: 2
                // (SWIPE_UP) needs scrollable up, 3 needs down, 4 (SWIPE_LEFT) needs scrollable
                // right and 5 (SWIPE_RIGHT) needs scrollable left; a trail (11) always counts. For
                // example, a SWIPE_LEFT over a view that cannot scroll right leaves responsive
                // unchanged.
                if (view != null && (type == 4 || type == 5 || type == 2 || type == 3 || type == 11)) {
                    gestureEvent.screenAction = screenAction;
                    boolean isScrollableUp = view.isScrollableUp();
                    boolean isScrollableDown = view.isScrollableDown();
                    boolean isScrollableLeft = view.isScrollableLeft();
                    boolean isScrollableRight = view.isScrollableRight();
                    int currentType = gestureEvent.kind;
                    if (currentType == 2 && isScrollableUp) {
                        gestureEvent.responsive = true;
                    } else if (currentType == 3 && isScrollableDown) {
                        gestureEvent.responsive = true;
                    } else if (currentType == 4 && isScrollableRight) {
                        gestureEvent.responsive = true;
                    } else if (currentType == 5 && isScrollableLeft) {
                        gestureEvent.responsive = true;
                    } else if (currentType == 11) {
                        gestureEvent.responsive = true;
                    }
                }
            }
            int swipeType = gestureEvent.kind;
            if (swipeType == 4 || swipeType == 5 || swipeType == 2 || swipeType == 3) {
                final boolean responsive = gestureEvent.responsive;
                final SessionTracker tracker = Sdk.getCore().getBlockingQueue();
                CopyOnWriteArrayList viewEvents = tracker.viewEvents;
                // Update the most recent trail gesture with the swipe's responsiveness.
                for (int index = viewEvents.size() - 1; index >= 0; index--) {
                    GestureRecorded gestureRecorded = (GestureRecorded) viewEvents.get(index);
                    if (gestureRecorded.snapshot.gesture == 11) {
                        tracker.recordEvent(new GestureActionUpdated(gestureRecorded.gestureId, responsive, null));
                        break;
                    }
                }
            }
            gestureEvent.toString();
            try {
                // Any exception while building or logging the message is swallowed, so recording
                // still happens.
                Verbose.debugD(new GestureEventMessage(gestureEvent, 0), Verbose.LogTag.DEFAULT);
            } catch (Exception ignored) {
            }
        }
        // Runs whenever the event holds a screen action, including one set by an earlier call,
        // even when the SDK is disabled.
        if (gestureEvent.screenAction != null) {
            SessionComponents currentSession = SessionComponents.instance;
            SessionAnalyticsHelper helper = Sdk.getCore().helperProvider.get();
            Intrinsics.checkNotNull(helper);
            SdkBridge sdkBridge = (SdkBridge) helper.target;
            ArrayList arrayList = (ArrayList) sdkBridge.target;
            // Matches are collected and removed after the loop, because removing from the
            // ArrayList while iterating over it would throw ConcurrentModificationException.
            ArrayList matched = new ArrayList();
            // Attach queued actions that belong to this gesture.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                PendingAction pendingAction = (PendingAction) it.next();
                // A pending action belongs to the gesture only when both groupId and itemId are
                // equal.
                if (gestureEvent.groupId == pendingAction.groupId && gestureEvent.itemId == pendingAction.itemId) {
                    ScreenAction targetAction = gestureEvent.screenAction;
                    Intrinsics.checkNotNull(targetAction);
                    targetAction.applyPending(pendingAction.payload);
                    matched.add(pendingAction);
                }
            }
            ((ArrayList) sdkBridge.target).removeAll(matched);
        }
        touchOcclusionTracker.recordSession(sessionTracker, gestureEvent, forced, timestamp);
        touchOcclusionTracker.trackMovement(gestureEvent);
    }
}
