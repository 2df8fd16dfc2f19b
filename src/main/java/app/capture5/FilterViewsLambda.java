package app.capture5;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * From the views getViews returns for a root, keeps SurfaceViews always and TextureViews only when
 * includeTextures is set. Their order is kept.
 */
public final class FilterViewsLambda extends Lambda implements Function1 {
    public final Function1 $getViews;
    public final boolean $includeTextures;

    public FilterViewsLambda(boolean z, Function1 function1) {
        super(1);
        this.$getViews = function1;
        this.$includeTextures = z;
    }

    @Override
    public final Object invoke(Object obj) {
        View root = (View) obj;
        Intrinsics.checkNotNullParameter(root, "root");
        Iterable iterable = (Iterable) this.$getViews.invoke(root);
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            View view = (View) element;
            // Every other view type is dropped, whatever includeTextures is.
            if ((view instanceof SurfaceView) || (this.$includeTextures && (view instanceof TextureView))) {
                destination.add(element);
            }
        }
        return destination;
    }
}
