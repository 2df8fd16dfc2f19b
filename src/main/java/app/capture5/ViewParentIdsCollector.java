package app.capture5;

import android.view.View;
import android.view.ViewParent;

import app.capture4.OcclusionRectSnapshot;
import app.capture4.OcclusionRootSnapshot;
import app.capture4.OcclusionSnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ViewParentIdsCollector extends SuspendLambda implements Function2 {
    public final OcclusionSnapshot $snapshot;
    public final OverlayCapture this$0;

    public ViewParentIdsCollector(OcclusionSnapshot occlusionSnapshot, OverlayCapture overlayCapture, Continuation continuation) {
        super(2, continuation);
        this.$snapshot = occlusionSnapshot;
        this.this$0 = overlayCapture;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ViewParentIdsCollector(this.$snapshot, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ViewParentIdsCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Keys follow root and rect order. A later rect with the same view id replaces the earlier
        // list.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = ((List) this.$snapshot.roots).iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (!hasNext) {
                return linkedHashMap;
            }
            Object next = it.next();
            // A failure inside one root skips its remaining rects, but the other roots are still
            // processed.
            try {
                View viewAtCapture = ((OcclusionRootSnapshot) next).rootData.view;
                Iterator it2 = ((List) ((OcclusionRootSnapshot) next).rects).iterator();
                while (true) {
                    boolean hasNext2 = it2.hasNext();
                    if (!hasNext2) {
                        break;
                    }
                    Object next2 = it2.next();
                    // A rect whose lookup throws gets no entry, and the following rects still run.
                    try {
                        View viewByHash = OverlayCapture.findViewByHash(viewAtCapture, ((OcclusionRectSnapshot) next2).viewId);
                        // A view no longer found under its root gets no key. A view with no
                        // scrollable ancestor maps to an empty list.
                        if (viewByHash != null) {
                            // identity hashes of the scrollable ancestors
                            ArrayList arrayList = new ArrayList();
                            // The walk stops at the first parent that is not a View.
                            for (ViewParent parent = viewByHash.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
                                View view = (View) parent;
                                if (OverlayCapture.isScrollable(view)) {
                                    arrayList.add(new Integer(System.identityHashCode(view)));
                                }
                            }
                            linkedHashMap.put(new Integer(((OcclusionRectSnapshot) next2).viewId), arrayList);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e2) {
            }
        }
    }
}
