package app.capture5;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.marker.Marker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Lists the views under a root, in drawing order (parents before their children), counting each
 * visit in the marker. The root itself is not listed.
 */
public final class AppInfo extends Lambda implements Function1 {
    public final Marker marker;
    public final int kind;

    public AppInfo(Marker marker, int kind) {
        super(1);
        this.marker = marker;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        ArrayList views = new ArrayList();
        collect((View) obj, views);
        return views;
    }

    private void collect(View view, ArrayList out) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (child == null) {
                continue;
            }
            this.marker.count++;
            out.add(child);
            collect(child, out);
        }
    }
}
