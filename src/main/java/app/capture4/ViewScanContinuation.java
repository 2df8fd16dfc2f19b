/*
 * Coroutine body that registers an observer on each relevant view group for a capture request. It
 * asks the owning pipeline for its FrameLockManager and prunes it. It then gathers the request's
 * root views that are ViewGroups, adds the optional extra group, removes duplicates, and calls
 * ensureObserver once per distinct group.
 */
package app.capture4;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import app.capture2.CapturePipeline;
import app.window.RootData;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import app.runner.ResultFactory;
import files.FileNames;

public final class ViewScanContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CapturePipeline owner;
    public final ViewGroup group;
    public final FrameCaptureRequest request;

    public ViewScanContinuation(CapturePipeline capturePipeline, FrameCaptureRequest captureRequest, ViewGroup viewGroup, Continuation continuation) {
        super(2, continuation);
        this.owner = capturePipeline;
        this.request = captureRequest;
        this.group = viewGroup;
    }

    /**
     * create builds a fresh instance with the same pipeline, request and group but the new
     * continuation; the scope argument is not used.
     */
    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        FrameCaptureRequest captureRequest = this.request;
        ViewGroup viewGroup = this.group;
        return new ViewScanContinuation(this.owner, captureRequest, viewGroup, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Runs the body at once on a fresh copy and returns Unit whatever invokeSuspend produced,
        // since the body never suspends.
        ViewScanContinuation viewScanContinuation = (ViewScanContinuation) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        viewScanContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming value goes through ResultFactory.throwOnFailure before any work.
        ResultFactory.throwOnFailure(obj);
        // The pipeline's deadline provider must be a FrameLockManager, or this cast throws
        // ClassCastException.
        FrameLockManager frameLockManager = (FrameLockManager) this.owner.getDeadlineProvider();
        frameLockManager.prunealive();
        Iterable iterable = this.request.viewRoots;
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            View view = ((RootData) iterator.next()).view;
            // Roots whose view is not a ViewGroup are skipped.
            ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
            if (viewGroup != null) {
                arrayList.add(viewGroup);
            }
        }
        ViewGroup viewGroup2 = this.group;
        // When group is null, an empty list takes the place of the one-element list, and only
        // the root groups are processed.
        Iterator iterator2 = CollectionsKt.toList(CollectionsKt.toMutableSet(CollectionsKt.plus(viewGroup2 != null ? FileNames.listOf(viewGroup2) : CollectionsKt.emptyList(), arrayList))).iterator();
        while (iterator2.hasNext()) {
            frameLockManager.ensureObserver((ViewGroup) iterator2.next());
        }
        return Unit.INSTANCE;
    }
}
