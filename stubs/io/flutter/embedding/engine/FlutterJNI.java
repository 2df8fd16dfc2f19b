// Stand-in for the Flutter engine's FlutterJNI, the Java face of the native engine. The engine is
// a host that can't be had here: no native library is loaded, so there is no font manager to warm
// up and no surface control in use.
package io.flutter.embedding.engine;

public class FlutterJNI {

    public FlutterJNI() {
    }

    /** Warms up the engine's default font manager; with no native engine there is none. */
    public void prefetchDefaultFontManager() {
    }

    /** Whether the engine renders through SurfaceControl; not without a native engine. */
    public boolean IsSurfaceControlEnabled() {
        return false;
    }

    /** The last display metrics handed to the engine: display id, width, height and density. */
    public float[] displayMetrics;

    /** Hands the display's size and density to the engine; with no native engine they are kept. */
    public void updateDisplayMetrics(int displayId, float width, float height, float density) {
        displayMetrics = new float[] {displayId, width, height, density};
    }
}
