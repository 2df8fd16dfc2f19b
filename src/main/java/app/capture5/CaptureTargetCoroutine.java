package app.capture5;

import android.graphics.Rect;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import app.capture4.CaptureWindow;
import app.capture4.FrameCaptureRequest;
import app.capture4.ActivityTracker;
import app.capture4.OcclusionRootSnapshot;
import app.capture4.RootSnapshotProvider;
import app.capture4.SnapshotProvider;
import app.capture4.SurfaceSource;
import app.capture4.ViewWindowSource;
import app.capture4.WindowSnapshotRepository;
import app.pagelayout.OcclusionOverlayDrawable;
import app.window.RootData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Prepares one window for copying: a frame source, the source rect and an occlusion snapshot,
 * returned together in OverlayWindowCopyInput.
 */
public final class CaptureTargetCoroutine extends SuspendLambda implements Function2 {
    public final RootData $info;
    public final CaptureWindow $target;
    public final OverlayCapture this$0;
    public final FrameCaptureRequest $captureRequest;

    public CaptureTargetCoroutine(RootData rootData, CaptureWindow captureWindow, OverlayCapture overlayCapture, FrameCaptureRequest frameCaptureRequest, Continuation continuation) {
        super(2, continuation);
        this.$info = rootData;
        this.$target = captureWindow;
        this.this$0 = overlayCapture;
        this.$captureRequest = frameCaptureRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CaptureTargetCoroutine(this.$info, this.$target, this.this$0, this.$captureRequest, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CaptureTargetCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Rect rect;
        ResultKt.throwOnFailure(obj);
        View view = this.$info.view;
        OcclusionRootSnapshot occlusionRootSnapshot = null;
        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        // An observer is ensured only for ViewGroup roots whose request has a repository.
        if (viewGroup != null) {
            WindowSnapshotRepository findRepository = OverlayCapture.findRepository(this.$captureRequest);
            if (findRepository != null) {
                findRepository.manager.ensureObserver(viewGroup);
                OcclusionOverlayDrawable occlusionOverlayDrawable = findRepository.manager.getObserver(viewGroup);
                new Integer(occlusionOverlayDrawable != null ? occlusionOverlayDrawable.drawCount : 0);
            }
        }
        Surface surface = this.$target.surface;
        // From API 34 an attached view is read through its window. Otherwise a valid surface is
        // used. With neither, the source is null.
        ActivityTracker frameSource = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && view.isAttachedToWindow()) ? new ViewWindowSource(view) : surface != null ? surface.isValid() ? new SurfaceSource(surface) : null : null;
        // A window source uses the view's bounds in window coordinates. For example, location
        // (0,48) and size 1080x1920 give (0,48,1080,1968). A surface source keeps the target's
        // content rect.
        if (frameSource instanceof ViewWindowSource) {
            int[] iArr = new int[2];
            view.getLocationInWindow(iArr);
            rect = new Rect(iArr[0], iArr[1], iArr[0] + view.getWidth(), iArr[1] + view.getHeight());
        } else {
            rect = this.$target.surfaceContentRect;
        }
        Rect rect2 = rect;
        // The snapshot is built only when a source exists. A throwing provider leaves it null
        // instead of failing the capture.
        if (frameSource != null) {
            try {
                SnapshotProvider snapshotProvider = this.$captureRequest.occlusionSnapshotProvider;
                RootSnapshotProvider rootSnapshotProvider = snapshotProvider instanceof RootSnapshotProvider ? (RootSnapshotProvider) snapshotProvider : null;
                if (rootSnapshotProvider != null) {
                    occlusionRootSnapshot = rootSnapshotProvider.buildRootSnapshot(this.$captureRequest, this.$target.rootData);
                }
            } catch (Throwable th) {
            }
        }
        // Width and height always come from the view, even when the rect came from the surface.
        return new OverlayWindowCopyInput(frameSource, rect2, view.getWidth(), view.getHeight(), occlusionRootSnapshot);
    }
}
