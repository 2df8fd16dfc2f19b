package app.tasks;

import android.view.Choreographer;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import app.capture4.CaptureStatus;
import app.capture4.FrameLockManager;
import kotlin.jvm.functions.Function1;

/**
 * Frame-lock work that must run on the main thread, told apart by kind.
 * Kind 11 (manager, callback) waits for the next frame to be drawn with the marker armed and then
 * hands the callback READY_FOR_OCCLUSION; with the lock off or no attached decor view it hands it
 * CAPTURED at once. Kind 12 (decor view, manager) attaches the manager's observer to the decor view.
 * Kind 13 (decor view) redraws the decor view the marker was shown on, so the next frame carries
 * no marks.
 */
public final class AttachTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AttachTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public AttachTask(int kind, Object first) {
        this(kind, first, null);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11: {
                FrameLockManager manager = (FrameLockManager) this.first;
                Function1 callback = (Function1) this.second;
                WeakReference ref = manager.decorRef;
                ViewGroup decorView = ref != null ? (ViewGroup) ref.get() : null;
                if (!manager.lockActive || decorView == null || !decorView.isAttachedToWindow()) {
                    callback.invoke(CaptureStatus.CAPTURED);
                    return;
                }
                decorView.invalidate();
                // The first callback runs before the invalidated frame is drawn, the second one
                // after it, so the marker is on screen when the status is handed on.
                Choreographer choreographer = Choreographer.getInstance();
                choreographer.postFrameCallback(frameTimeNanos ->
                        choreographer.postFrameCallback(nextFrameTimeNanos -> callback.invoke(CaptureStatus.READY_FOR_OCCLUSION)));
                return;
            }
            case 13:
                ((ViewGroup) this.first).invalidate();
                return;
            default:
                ((FrameLockManager) this.second).ensureObserver((ViewGroup) this.first);
                return;
        }
    }
}
