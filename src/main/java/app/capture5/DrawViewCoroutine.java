package app.capture5;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import app.capture4.CaptureWindow;
import app.capture4.FrameCaptureRequest;
import app.capture4.FrameLockManager;
import app.capture4.OcclusionRootSnapshot;
import app.capture4.RootSnapshotProvider;
import app.capture4.SnapshotProvider;
import app.capture4.WindowSnapshotRepository;
import app.pagelayout.OcclusionOverlayDrawable;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Draws a window's view tree straight onto the shared canvas. It records a resolved occlusion
 * frame when the draw changed the observer's count.
 */
public final class DrawViewCoroutine extends SuspendLambda implements Function2 {
    public final OverlayCapture this$0;
    public final FrameCaptureRequest $captureRequest;
    public final CaptureWindow $target;
    public final Canvas $canvas;
    public final float $x;
    public final float $scaleX;
    public final float $y;
    public final float $scaleY;
    public final int $captureWidth;
    public final int $captureHeight;

    public DrawViewCoroutine(OverlayCapture overlayCapture, FrameCaptureRequest frameCaptureRequest, CaptureWindow captureWindow, Canvas canvas, float f, float f2, float f3, float f4, int i, int i2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = overlayCapture;
        this.$captureRequest = frameCaptureRequest;
        this.$target = captureWindow;
        this.$canvas = canvas;
        this.$x = f;
        this.$scaleX = f2;
        this.$y = f3;
        this.$scaleY = f4;
        this.$captureWidth = i;
        this.$captureHeight = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawViewCoroutine(this.this$0, this.$captureRequest, this.$target, this.$canvas, this.$x, this.$scaleX, this.$y, this.$scaleY, this.$captureWidth, this.$captureHeight, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawViewCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OcclusionRootSnapshot occlusionRootSnapshot = null;
        OverlayCapture overlayCapture = this.this$0;
        FrameCaptureRequest frameCaptureRequest = this.$captureRequest;
        CaptureWindow captureWindow = this.$target;
        overlayCapture.getClass();
        // The snapshot is taken before drawing. A throwing provider yields null, and drawing still
        // goes ahead.
        try {
            SnapshotProvider snapshotProvider = frameCaptureRequest.occlusionSnapshotProvider;
            RootSnapshotProvider rootSnapshotProvider = snapshotProvider instanceof RootSnapshotProvider ? (RootSnapshotProvider) snapshotProvider : null;
            if (rootSnapshotProvider != null) {
                occlusionRootSnapshot = rootSnapshotProvider.buildRootSnapshot(frameCaptureRequest, captureWindow.rootData);
            }
        } catch (Throwable th) {
        }
        WindowSnapshotRepository findRepository = OverlayCapture.findRepository(this.$captureRequest);
        View view = this.$target.rootData.view;
        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        Integer num;
        // The draw count is sampled before view.draw, so the check afterwards can tell whether
        // this draw reached the observer.
        if (viewGroup != null && findRepository != null) {
            FrameLockManager manager = findRepository.manager;
            manager.ensureObserver(viewGroup);
            OcclusionOverlayDrawable observer = manager.getObserver(viewGroup);
            num = new Integer(observer != null ? observer.drawCount : 0);
        } else {
            num = null;
        }
        // Saving the canvas state keeps the translate, scale and clip to this window. Both exit
        // paths restore it, including when draw throws.
        int save = this.$canvas.save();
        try {
            // The offset is applied before scaling, in canvas pixels. For example, x=10 and
            // scaleX=0.5 shift by 5 before the view draws at half size.
            this.$canvas.translate(this.$x * this.$scaleX, this.$y * this.$scaleY);
            this.$canvas.scale(this.$scaleX, this.$scaleY);
            // The clip is in view units after scaling, so it limits drawing to the capture width
            // and height.
            this.$canvas.clipRect(0, 0, this.$captureWidth, this.$captureHeight);
            this.$target.rootData.view.draw(this.$canvas);
            if (viewGroup != null && num != null && findRepository != null) {
                int intValue = num.intValue();
                // Each pass through this branch appends exactly one entry, which is null when no
                // redraw was seen.
                ArrayList frames = findRepository.windows;
                FrameLockManager manager = findRepository.manager;
                OcclusionOverlayDrawable observer = manager.getObserver(viewGroup);
                // a frame is only resolved when the view tree was redrawn while drawing
                frames.add(observer != null && observer.drawCount != intValue
                        ? manager.render(observer.frameToken, viewGroup.getWidth(), viewGroup.getHeight(), viewGroup, SystemClock.uptimeMillis()) : null);
            }
            this.$canvas.restoreToCount(save);
            // Returns the snapshot, not anything drawn.
            return occlusionRootSnapshot;
        } catch (Throwable th2) {
            this.$canvas.restoreToCount(save);
            throw th2;
        }
    }
}
