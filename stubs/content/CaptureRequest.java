// Stand-in: androidx.core's ViewCompat.performReceiveContent under the invented name
// content.CaptureRequest: offers received content to a view and gives back what it did not take.
// From API 31 the platform content (android.view.ContentInfo) goes to the view's own receiver;
// a view without one takes nothing.
package content;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class CaptureRequest {

    private CaptureRequest() {
    }

    public static Object performReceive(View view, Object payload) {
        if (Build.VERSION.SDK_INT >= 31 && payload instanceof ContentInfo) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        return payload;
    }
}
