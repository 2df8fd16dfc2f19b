package app.occlusion;

import android.graphics.Rect;

import app.pagelayout.LayoutCache;
import app.session.OcclusionStore;
import app.state.ScreenshotStateHolder;

import com.talralin.flutterlocalnotifications.a_2;
import com.uxcam.screenshot.ai.AITextOcclusionEngine;
import com.uxcam.screenshot.ai.ScreenshotFallbackAITextOcclusionEngine;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import masking.OcclusionQueue;

import occlusion.ComposableTracker;

import probes.ProbeEngine;

import sensitive.view.SensitiveViewRegistry;

/**
 * The occlusion engine (the screenshot module): one shared instance, made on first use, holding
 * what decides and draws a frame's occlusions.
 * <ul>
 * <li>settings: the rules in force (dashboard, API, start configuration) and the answer per
 * screen. The capture asks it as decisionRepository, the touch tracker as probeStore, and the
 * start configuration hands its rules to its queue as the occlusion controller. store gives the
 * app's occlusion for a screen name.</li>
 * <li>screenshotState: rects to hide in the next frame (pendingRects), the start configuration's
 * capture flags and the last frame's index (state).</li>
 * <li>viewRegistry: the views marked sensitive, per window; the composables marked for
 * occlusion (composableTracker, also the frame stage the timeline is handed).</li>
 * <li>aiTextEngine: the OCR engine for AI text occlusion, called back by the capture
 * (captureCallback). Without the separate AI dependency it is the fallback, which finds no text.</li>
 * <li>textOccluder and coordinateMapper for the touch tracker; flutterDelegate, the layout cache
 * the frame lock reads, made on first use; host, the WebView being occluded.</li>
 * </ul>
 * Rule changes from the dashboard run in order on the engine's own queue (submit, clear).
 */
public final class OcclusionEngine {
    public static OcclusionEngine instance;

    public final ScreenshotStateHolder screenshotState = new ScreenshotStateHolder();
    public final ScreenshotStateHolder state = screenshotState;
    public final List<Rect> pendingRects = screenshotState.pendingRects;
    public final SensitiveViewRegistry viewRegistry = new SensitiveViewRegistry();
    public final ComposableTracker frameStage = new a_2(23);
    public final ProbeEngine settings = new ProbeEngine(new OcclusionQueue());
    public final OcclusionStore store = new OcclusionStore(settings);
    public final AITextOcclusionEngine aiTextEngine = new ScreenshotFallbackAITextOcclusionEngine();
    public final TextOccluder textOccluder = new TextOccluder();
    public final CoordinateMapper coordinateMapper = new CoordinateMapper();
    public final WebViewHost host = new WebViewHost();
    public LayoutCache flutterDelegate;

    private final ExecutorService queue = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "uxcam-occlusion");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized OcclusionEngine getInstance() {
        if (instance == null) {
            instance = new OcclusionEngine();
        }
        return instance;
    }

    /** Runs the task on the engine's queue, after the tasks submitted before it. */
    public final void submit(Runnable task) {
        queue.execute(task);
    }

    /**
     * Drops the dashboard's rules. It runs on the queue too, so rules submitted before it cannot
     * be added after it.
     */
    public final void clear() {
        queue.execute(settings::clear);
    }

    public final void addRules(List rules) {
        settings.addRules(rules);
    }

    public final ComposableTracker composableTracker() {
        return frameStage;
    }

    public final ProbeEngine getDecisionRepository() {
        return settings;
    }

    public final ProbeEngine getProbeStore() {
        return settings;
    }

    public final ProbeEngine getController() {
        return settings;
    }

    public final ScreenshotStateHolder getScreenshotStateHolder() {
        return screenshotState;
    }

    public final SensitiveViewRegistry getRegistry() {
        return viewRegistry;
    }

    public final AITextOcclusionEngine getTextEngine() {
        return aiTextEngine;
    }

    public final AITextOcclusionEngine getCaptureCallback() {
        return aiTextEngine;
    }
}
