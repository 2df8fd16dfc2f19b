// Stand-in for Play services' AppMeasurementSdk (no registry here serves Play services): the
// measurement SDK's interface for other SDKs. a(listener) registers a listener for the events that
// the app logs, as Crashlytics' analytics bridge in the first commit does. The measurement service
// can't be had here: the client keeps the listener, and nothing logs events through it.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.A3_2;

public final class AppMeasurementSdk {

    /** Told of each event the app logs: where it came from, its name, its params and its time. */
    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampMillis);
    }

    private final A3_2 client;

    public AppMeasurementSdk(A3_2 client) {
        this.client = client;
    }

    /** registerOnMeasurementEventListener(listener) */
    public void a(OnEventListener listener) {
        client.a(() -> client.addListener(listener));
    }
}
