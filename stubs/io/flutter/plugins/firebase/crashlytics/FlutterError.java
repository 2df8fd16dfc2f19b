// Stand-in for the FlutterFire Crashlytics plugin's FlutterError: an error reported from Dart,
// carried on the Java side as an exception with the Dart message; the reporter sets its stack
// trace from the Dart frames.
package io.flutter.plugins.firebase.crashlytics;

public final class FlutterError extends Exception {

    public FlutterError(String message) {
        super(message);
    }
}
