package app.capture4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.capture2.CapturePipeline;
import app.occlusion.OcclusionEngine;
import app.sessionrecovery.SessionRecoveryManager;
import app.window.RootData;
import kotlin.Triple;
import app.webview2.OcclusionPipeline;
import com.uxcam.screenaction.utils.AndroidWindowRootsSource;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.TimeoutKt;

@RunWith(RobolectricTestRunner.class)
public class ViewCaptureContinuationTest {

    /**
     * Runs block off the main thread while the main looper turns, as the capture's main-thread steps
     * need. A failed Result comes back as its exception.
     */
    public static Object pumping(Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> block) throws Exception {
        return pumping(null, block);
    }

    /**
     * As above, with the activity's windows drawn as a device draws them: once before the capture
     * starts (a window never drawn ignores invalidates), then in each traversal, with a vsync every
     * frame delay of the clock rather than at once. Robolectric's PixelCopy draws the window on the
     * capture's copy thread, so that thread waits while a frame is drawn.
     */
    public static Object pumping(Activity shown, Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> block) throws Exception {
        List<RootData> roots = shown != null ? new AndroidWindowRootsSource().getRootViews(shown) : List.of();
        Canvas pixel = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        CapturePipeline pipeline = OcclusionPipeline.getInstance().renderer;
        Handler copies = pipeline != null
                ? new Handler(pipeline.getLayoutInspector().overlayCapture.getValue().handlerThread.getValue().getLooper()) : null;
        ViewTreeObserver.OnPreDrawListener frame = () -> {
            CountDownLatch parked = new CountDownLatch(copies != null ? 1 : 0);
            CountDownLatch drawn = new CountDownLatch(1);
            if (copies != null) {
                copies.postAtFrontOfQueue(() -> {
                    parked.countDown();
                    await(drawn);
                });
            }
            await(parked);
            for (RootData root : roots) {
                draw(root.view, pixel);
            }
            drawn.countDown();
            return true;
        };
        for (RootData root : roots) {
            root.view.getViewTreeObserver().addOnPreDrawListener(frame);
        }
        if (shown != null) {
            firstFrame(shown);
        }
        ShadowChoreographer.setPaused(true);
        CompletableFuture<Object> future = CompletableFuture.supplyAsync(() -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        for (int i = 0; i < 2000 && !future.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4));
            Thread.sleep(4);
        }
        for (RootData root : roots) {
            root.view.getViewTreeObserver().removeOnPreDrawListener(frame);
        }
        ShadowChoreographer.setPaused(false);
        Object result;
        try {
            result = future.get(1, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            return e.getCause();
        }
        // A Result may come back boxed or as its value.
        result = result instanceof kotlin.Result ? kotlin.Result.class.getMethod("unbox-impl").invoke(result) : result;
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : result;
    }

    /**
     * Draws each window, as a device's frame does; Robolectric draws none by itself, and a view
     * never drawn ignores invalidate.
     */
    public static void firstFrame(Activity activity) {
        for (RootData root : new AndroidWindowRootsSource().getRootViews(activity)) {
            draw(root.view, new Canvas(Bitmap.createBitmap(root.view.getWidth(), root.view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void draw(View root, Canvas canvas) {
        try {
            root.draw(canvas);
        } catch (IndexOutOfBoundsException raced) {
            // The capture's own draw on its thread ran at the same moment: a missed frame.
        }
    }

    public static View block(FrameLayout parent, int color, int left, int top) {
        View view = new View(parent.getContext());
        view.setBackgroundColor(color);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.leftMargin = left;
        params.topMargin = top;
        parent.addView(view, params);
        return view;
    }

    public static FrameCaptureRequest request(Activity activity) {
        return new FrameCaptureRequest(activity, new AndroidWindowRootsSource().getRootViews(activity), 1f, false, 35,
                List.of(), new ResourceRequirements(0, 0, Bitmap.Config.ARGB_8888), new OcclusionPreferences(false, false),
                "Screen", null, null, List.of(), null, null, null, false);
    }

    /** ViewCaptureContinuation.invoke, under the name Kotlin gives a function returning a Result. */
    static Object capture(CapturePipeline pipeline, FrameCaptureRequest request, CoroutineScope scope, Object c) {
        try {
            return ViewCaptureContinuation.class.getMethod("invoke-gIAlu-s", CoroutineScope.class, kotlin.coroutines.Continuation.class)
                    .invoke(new ViewCaptureContinuation(pipeline, request), scope, c);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void reset() {
        OcclusionPipeline.instance = null;
        OcclusionEngine.instance = null;
    }

    @Test
    public void aFrameIsCopiedAndTheSensitiveViewsRectIsInItsOcclusionSnapshot() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        block(content, Color.BLUE, 0, 200);
        View secret = block(content, Color.GREEN, 200, 200);
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        OcclusionEngine.getInstance().viewRegistry.registerManualView(secret, false);

        SessionRecoveryManager manager = OcclusionPipeline.getInstance().getCaptureManager(activity);
        List<CaptureWindow> windows = new ArrayList<>();
        for (RootData root : new AndroidWindowRootsSource().getRootViews(activity)) {
            windows.add(new CaptureWindow(root, null, null));
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Triple captured = (Triple) pumping(activity, (scope, c) -> manager.captureFrame(activity, windows, metrics.widthPixels,
                metrics.heightPixels, "Screen", null, null, null, null, false, null, (kotlin.coroutines.Continuation) c));
        assertEquals("PixelCopy", captured.getSecond());
        assertEquals(metrics.widthPixels, ((Bitmap) captured.getFirst()).getWidth());

        Object result = pumping(activity,
                (scope, c) -> capture(OcclusionPipeline.getInstance().renderer, request(activity), scope, c));
        assertTrue(String.valueOf(result), result instanceof CapturedFrame);
        CapturedFrame frame = (CapturedFrame) result;
        assertTrue(frame.metadata.occlusionApplied);
        int[] at = new int[2];
        secret.getLocationInWindow(at);
        List rects = ((OcclusionRootSnapshot) frame.occlusionSnapshot.roots.get(0)).rects;
        assertEquals(new RectF(at[0], at[1], at[0] + 100, at[1] + 100), ((OcclusionRectSnapshot) rects.get(0)).windowRect);
    }

    @Test
    public void aWindowNotLaidOutIsSkippedWithCode13() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        OcclusionPipeline.getInstance().getCaptureManager(activity);
        CapturePipeline pipeline = OcclusionPipeline.getInstance().renderer;
        Object result = pumping((scope, c) -> capture(pipeline, request(activity), scope, c));
        assertEquals(13, ((app.errors.CaptureException) result).code);
    }

    /**
     * Runs capture on the program's pipeline for activity, on the main thread, whose looper does not
     * turn meanwhile: the marker's frames never come, so the capture still waits for them when the
     * timeout cancels it. Then the bitmap it took is back in the pool, which keeps bitmaps since the
     * device reports free memory (Robolectric reports none).
     */
    private static void cancelInTheMarkerWaitAndFindTheBitmapPooled(Activity activity,
            Function3<CapturePipeline, CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> capture) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        OcclusionPipeline.getInstance().getCaptureManager(activity);
        CapturePipeline pipeline = OcclusionPipeline.getInstance().renderer;
        assertNotNull(pipeline.getFrameMarker());
        assertThrows(TimeoutCancellationException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> TimeoutKt.withTimeout(1000, (inner, c2) -> capture.invoke(pipeline, inner, c2), c)));
        shadowOf(Looper.getMainLooper()).idle();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(Set.of(metrics.widthPixels + ":" + metrics.heightPixels + ":ARGB_8888"), pipeline.getBitmapPool().cache.cache.keySet());
    }

    @Test
    public void aCaptureCancelledWhileItWaitsForTheMarkerHandsItsBitmapBackToThePool() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        cancelInTheMarkerWaitAndFindTheBitmapPooled(activity, (pipeline, scope, c) -> capture(pipeline, request(activity), scope, c));
    }

    @Test
    public void aPipelineCaptureCancelledWhileItWaitsForTheMarkerHandsItsBitmapBackToThePool() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CapturePipeline.invoke, under the name Kotlin gives a function returning a Result.
        java.lang.reflect.Method invoke = CapturePipeline.class.getMethod("invoke-gIAlu-s", FrameCaptureRequest.class,
                kotlin.coroutines.Continuation.class);
        cancelInTheMarkerWaitAndFindTheBitmapPooled(activity, (pipeline, scope, c) -> {
            try {
                return invoke.invoke(pipeline, request(activity), c);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }
}
