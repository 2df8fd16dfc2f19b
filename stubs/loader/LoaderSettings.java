// Stand-in: FlutterApplicationInfo of the Flutter engine's loader (no registry here serves the
// Flutter engine) under the invented package loader: the names the app's metadata gives and the
// native library folder.
package loader;

public final class LoaderSettings {

    public final String primary;
    public final String secondary;
    public final String nativeLibraryDir;

    public LoaderSettings(String primary, String secondary, String nativeLibraryDir) {
        this.primary = primary;
        this.secondary = secondary;
        this.nativeLibraryDir = nativeLibraryDir;
    }
}
