// Stand-in: the window-metrics calculator of androidx.window (an AAR no registry here puts on a
// class path) under the invented package windowmetrics, as far as insets go: the insets of an
// activity's window now.
package windowmetrics;

import android.app.Activity;
import android.view.View;

import insets.InsetsSnapshot;

public final class InsetsReader {

    public static final InsetsReader INSTANCE = new InsetsReader();

    private InsetsReader() {
    }

    public InsetsSnapshot currentInsets(Activity activity) {
        View decor = activity.getWindow() != null ? activity.getWindow().peekDecorView() : null;
        return new InsetsSnapshot(decor != null ? decor.getRootWindowInsets() : null);
    }
}
