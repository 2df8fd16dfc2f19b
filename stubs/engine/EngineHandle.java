// Stand-in: the Flutter engine as its loader holds it (no registry here serves the Flutter engine)
// under the invented package engine: its JNI face.
package engine;

import io.flutter.embedding.engine.FlutterJNI;

public final class EngineHandle {

    public final FlutterJNI jni;

    public EngineHandle(FlutterJNI jni) {
        this.jni = jni;
    }
}
