// Stand-in: the API 26 path of AppCompat's TooltipCompat (androidx.appcompat, an AAR no registry
// here puts on a class path) under the invented package widget: the platform tooltip.
package widget;

import android.view.View;

public final class TooltipApi26 {

    private TooltipApi26() {
    }

    public static void setTooltipText(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}
