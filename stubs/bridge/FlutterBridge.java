// Stand-in: the Flutter engine's cache of running engines (FlutterEngineCache) as the product's
// Flutter bridge exposes it under the invented name bridge.FlutterBridge. The product reads it
// only to tell whether it runs inside a Flutter app; the map of engines by id stays empty.
package bridge;

import java.util.HashMap;

public final class FlutterBridge {
    public static final HashMap registry = new HashMap();

    private FlutterBridge() {
    }
}
