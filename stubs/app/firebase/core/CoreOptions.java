// Stand-in: the options message of the FlutterFire core plugin (the Dart side's FirebaseOptions)
// under the invented name app.firebase.core.CoreOptions. Called fields only.
package app.firebase.core;

public final class CoreOptions {
    public String apiKey;
    public String appId;
    public String messagingSenderId;
    public String projectId;
    public String authDomain;
    public String databaseUrl;
    public String storageBucket;
    public String trackingId;

    public CoreOptions() {
    }
}
