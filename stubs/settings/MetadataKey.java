// Stand-in: the manifest metadata keys of the Flutter engine's loader (no registry here serves the
// Flutter engine) under the invented package settings; each names the key it is read under.
package settings;

public enum MetadataKey {
    PRIMARY("io.flutter.embedding.android.AOTSharedLibraryName"),
    PRIMARY_FALLBACK("aot-shared-library-name"),
    EXTRA("io.flutter.embedding.android.NetworkPolicy"),
    EXTRA_ALT("network-policy"),
    SECONDARY("io.flutter.embedding.android.FlutterAssetsDir"),
    SECONDARY_FALLBACK("flutter-assets-dir");

    public final String metaDataKey;

    MetadataKey(String metaDataKey) {
        this.metaDataKey = metaDataKey;
    }
}
