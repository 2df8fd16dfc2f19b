// Stand-in: FlutterFirebaseCorePlugin of the FlutterFire core plugin under the invented name
// app.firebase.core.CorePlugin. The engine side is a host; the plugin holds nothing the callers read.
package app.firebase.core;

public final class CorePlugin {

    public CorePlugin() {
    }
}
