// Stand-in: a view test of the Flutter engine's embedding (no registry here serves the Flutter
// engine) under the invented package views: whether a view is the one looked for.
package views;

import android.view.View;

public interface ViewPredicate {

    boolean matches(View view);
}
