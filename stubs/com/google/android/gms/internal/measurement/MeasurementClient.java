// Stand-in: the client through which Play services' measurement SDK takes the calls of
// FirebaseAnalytics (no registry here serves Play services). The first commit names it twice:
// MeasurementClient, whose execute(call) it calls through FirebaseAnalytics.client, and the
// obfuscated A3_2, whose a(call) it calls through FirebaseAnalytics.a. A3_2 extends this class and
// both fields hold the one client. Calls run in order on the client's own worker thread, as the
// SDK runs them off the caller's thread. The measurement service can't be had here, so the client
// keeps what it is told (user id, user properties, whether collection is on) on the device and
// sends nothing anywhere.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeasurementClient {

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "measurement-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final Object lock = new Object();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<AppMeasurementSdk.OnEventListener> listeners = new CopyOnWriteArrayList<>();
    private String userId;
    private boolean collectionEnabled = true;

    public MeasurementClient() {
    }

    /** Runs call on the client's worker thread, after the calls handed in before it. */
    public void execute(Runnable call) {
        worker.execute(call);
    }

    void setUserId(String id) {
        synchronized (lock) {
            userId = id;
        }
    }

    /** A null value removes the property. */
    void setUserProperty(String origin, String name, Object value) {
        synchronized (lock) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
    }

    /** Whether analytics collection is on; the calls of FirebaseAnalytics set it. */
    public void setCollectionEnabled(boolean enabled) {
        synchronized (lock) {
            collectionEnabled = enabled;
        }
    }

    /** Keeps listener for the events the app logs. */
    public void addListener(AppMeasurementSdk.OnEventListener listener) {
        listeners.add(listener);
    }
}
