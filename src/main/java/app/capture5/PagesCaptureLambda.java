package app.capture5;

import kotlinx.coroutines.CoroutineScope;
import app.runner.ResultFactory;
import files.FileNames;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;

/**
 * Coroutine body that hands the single view root to collectOverlayTargets together with the driver
 * filter and the page callback.
 */
public final class PagesCaptureLambda extends SuspendLambda implements Function2 {
    public final OverlayCapture this$0;
    public final ClassifiedViewRoot $root;
    public final FilterViewsLambda $drivers;
    public final Function2 $pages;

    public PagesCaptureLambda(OverlayCapture overlayCapture, ClassifiedViewRoot classifiedViewRoot, FilterViewsLambda filterViewsLambda, Function2 function2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = overlayCapture;
        this.$root = classifiedViewRoot;
        this.$drivers = filterViewsLambda;
        this.$pages = function2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance carrying the same captured arguments, so one instance is
        // never shared between two runs.
        return new PagesCaptureLambda(this.this$0, this.$root, this.$drivers, this.$pages, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed prior result is rethrown here before any work is done.
        ResultFactory.throwOnFailure(result);
        // collectOverlayTargets expects a List, so the root is passed in that form.
        List ordered = FileNames.listOf(this.$root);
        return OverlayCapture.collectOverlayTargets(this.this$0, ordered, this.$drivers, this.$pages);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PagesCaptureLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
