// Stand-in: FlutterLoader of the Flutter engine (no registry here serves Flutter) under the name
// the first commit's background task reaches it by, app.webview.CaptureTimeout: the loader's engine
// handle, whose JNI prefetches the default font manager while the loader initializes in the
// background.
package app.webview;

import engine.EngineHandle;

public final class CaptureTimeout {

    public final EngineHandle engine;

    public CaptureTimeout(EngineHandle engine) {
        this.engine = engine;
    }
}
