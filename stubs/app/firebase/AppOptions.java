// Stand-in: FirebaseOptions of the Firebase Android SDK under the invented name
// app.firebase.AppOptions: the options a Firebase app is initialised with, kept as given.
package app.firebase;

public final class AppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String gaTrackingId;
    public final String gcmSenderId;
    public final String storageBucket;
    public final String gaAppId;
    public final String projectId;

    public AppOptions(String applicationId, String apiKey, String databaseUrl, String gaTrackingId,
                      String gcmSenderId, String storageBucket, String gaAppId, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.gaTrackingId = gaTrackingId;
        this.gcmSenderId = gcmSenderId;
        this.storageBucket = storageBucket;
        this.gaAppId = gaAppId;
        this.projectId = projectId;
    }
}
