/*
 * Writes one-line debug traces for the frame-lock path: a canvas mapping, each band of a sampling
 * pass, and an agent push. Each trace is built in a StringBuilder and sent through Log.d under a
 * single tag. The class also carries process-wide static counters. SamplingTask increments
 * occlusionHits and sets occlusionActive while it holds the lock of INSTANCE, so any other writer
 * should lock the same object.
 */
package app.pagelayout;

import app.agent.AgentState;
import app.agent.CanvasMapping;
import bands.FrameBand;
import app.agent.ViewState;
import app.session.SessionCodes;
import collections.CollectionUtils;
import kotlin.jvm.functions.Function1;

import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FrameLockLogger {
    public static int bandCount;
    public static int canvasCount;
    public static int fallbackCount;
    public static final FrameLockLogger INSTANCE = new FrameLockLogger();
    public static boolean occlusionActive;
    public static int occlusionHits;
    public static int pushCount;

    /**
     * Both rectangles are printed with toShortString. A null id prints as a dash and a null
     * mapping prints as map=-, so callers may pass null for either.
     */
    public static void logCanvas(Integer id, int webViewId, int index, String captureMethod, RectF screenRect, RectF canvasRect, CanvasMapping mapping) {
        StringBuilder m = new StringBuilder("CANVAS id=");
        m.append(id == null ? "-" : (Object) id);
        m.append(" wv=");
        m.append(webViewId);
        m.append(" i=");
        m.append(index);
        m.append(" method=");
        m.append(captureMethod);
        m.append(" screen=");
        m.append(screenRect.toShortString());
        m.append(" final=");
        m.append(canvasRect.toShortString());
        m.append(' ');
        // All six mapping values go into one parenthesised group: the scale and offset for each
        // axis, then the canvas width and height.
        m.append(mapping == null ? "map=-"
                : "map=(sx=" + mapping.scaleX + ",sy=" + mapping.scaleY + ",ox=" + mapping.offsetX + ",oy=" + mapping.offsetY + ",cw=" + mapping.canvasWidth + ",ch=" + mapping.canvasHeight + ")");
        Log.d("UXCam-FrameLock", m.toString());
    }

    public static void logBands(ArrayList arrayList, String str, Function1 function1) {
        // An empty list still logs one line with count=0, so a pass that found no bands stays
        // visible in the trace.
        if (arrayList.isEmpty()) {
            Log.d("UXCam-FrameLock", "BANDS source=" + str + " count=0");
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            FrameBand frameBand = (FrameBand) it.next();
            StringBuilder m = SessionCodes.newBuilderThree("BANDS source=", str, " wv=");
            m.append(frameBand.webViewId);
            m.append(" bounds=");
            m.append(frameBand.bounds);
            m.append(" scroll=(");
            m.append(frameBand.scrollX);
            m.append(',');
            m.append(frameBand.scrollY);
            m.append(") latched=");
            List list = frameBand.rects;
            // latched reports whether the band's rects list exists at all, and the rects count
            // falls back to 0 when it is null. A band with an empty list therefore shows
            // latched=true rects=0.
            m.append(list != null);
            m.append(" rects=");
            m.append(list != null ? list.size() : 0);
            m.append(" uncertainRects=");
            m.append(frameBand.uncertainRects.size());
            m.append(" viewportUncertain=");
            m.append(frameBand.viewportUncertain);
            m.append(" seq=");
            Object obj = frameBand.seq;
            if (obj == null) {
                obj = "-";
            }
            m.append(obj);
            m.append(" v=");
            m.append(frameBand.protocolVersion);
            m.append(" stable=");
            m.append(frameBand.geometryKnown);
            m.append(" prevRects=");
            // prevRects comes from the caller's function, which is given the band's webview id.
            // Its result must be a Number or the cast throws.
            m.append(((Number) function1.invoke(Integer.valueOf(frameBand.webViewId))).intValue());
            Log.d("UXCam-FrameLock", m.toString());
        }
    }

    public static void logPush(AgentState agentState) {
        StringBuilder m = new StringBuilder("PUSH wv=");
        m.append(agentState.webViewId);
        m.append(" seq=");
        m.append(agentState.seq);
        m.append(" rects=");
        List list = agentState.rects;
        m.append(list.size());
        m.append(" uncertainRects=");
        m.append(agentState.extraRects.size());
        m.append(" viewportUncertain=");
        m.append(agentState.flagged);
        m.append(" k=");
        m.append(agentState.scale);
        m.append(" vs=");
        ViewState viewState = agentState.viewState;
        m.append(viewState.viewportState);
        m.append(" vt=");
        m.append(viewState.viewportTop);
        m.append(" vl=");
        m.append(viewState.viewportLeft);
        m.append(" first=");
        // Only the first rect is printed. It shows as a dash when the list is empty or its first
        // entry is null.
        RectF rectF = (RectF) CollectionUtils.firstOrNull(list);
        String shortString = rectF != null ? rectF.toShortString() : null;
        if (shortString == null) {
            shortString = "-";
        }
        m.append(shortString);
        m.append(" agentScroll=(");
        m.append(agentState.scrollX);
        m.append(',');
        m.append(agentState.scrollY);
        m.append(')');
        Log.d("UXCam-FrameLock", m.toString());
    }
}
