package app.capture5;

import java.util.ArrayList;

import app.marker.Marker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that collects overlay targets from the given overlay views. create() makes a
 * fresh instance with the same owner and list.
 */
public final class SnapshotCollector extends SuspendLambda implements Function2 {
    public final OverlayCapture this$0;
    public final ArrayList $overlayViews;

    public SnapshotCollector(OverlayCapture overlayCapture, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.this$0 = overlayCapture;
        this.$overlayViews = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SnapshotCollector(this.this$0, this.$overlayViews, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SnapshotCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A new marker and a new policy bound to this OverlayCapture are built on every run.
        return OverlayCapture.collectOverlayTargets(this.this$0, this.$overlayViews, new AppInfo(new Marker(0), 0), new CapturePolicy(this.this$0, 0));
    }
}
