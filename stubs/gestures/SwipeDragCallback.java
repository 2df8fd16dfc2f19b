// Stand-in: the accessibility dismiss action of Material's SwipeDismissBehavior (an AAR no
// registry here puts on a class path) under the invented package gestures: dismisses a view, and
// answers whether it was dismissed.
package gestures;

import android.view.View;

public interface SwipeDragCallback {

    boolean dismissView(View view);
}
