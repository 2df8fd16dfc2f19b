// Stand-in for the FlutterFire Crashlytics plugin's FirebaseCrashlyticsTestCrash: the exception
// thrown on purpose when the app asks for a test crash, so that a crash report can be checked.
package io.flutter.plugins.firebase.crashlytics;

public final class FirebaseCrashlyticsTestCrash extends RuntimeException {

    public FirebaseCrashlyticsTestCrash() {
        super("Test crash requested through the Crashlytics plugin");
    }
}
