// Stand-in for Firebase's FirebaseAnalytics (no registry here serves Firebase): the app's analytics
// entry point, one per process. It hands its calls to the measurement client, which the first
// commit reaches as a (A3_2) and as client (MeasurementClient): one client under both names. The
// analytics backend can't be had here, so nothing is sent anywhere; the client keeps on the device
// what it is told.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.MeasurementClient;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** the measurement client */
    public final A3_2 a;
    /** the same client, under the name the first commit also calls it by */
    public final MeasurementClient client;

    private FirebaseAnalytics(A3_2 measurementClient) {
        this.a = measurementClient;
        this.client = measurementClient;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(new A3_2());
        }
        return instance;
    }

    /** Turns collection on or off for this app. */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        a.a(() -> a.setCollectionEnabled(enabled));
    }
}
