// Stand-in: the Flutter view's window-metrics listener (no registry here serves the Flutter engine)
// under the invented package engine: hands a window's size and density to its engine.
package engine;

import io.flutter.embedding.engine.FlutterJNI;

import views.DisplayListener;

public final class EngineDisplayListener implements DisplayListener {

    public final FlutterJNI engine;

    public EngineDisplayListener(FlutterJNI engine) {
        this.engine = engine;
    }
}
