// Stand-in for the Flutter Firebase Messaging plugin's own copy of JobIntentService under the
// obfuscated name io.flutter.plugins.firebase.messaging.a_2: a service that takes intents as work.
// On API 26 and up the system binds it as a job service through its engine x (Y6.l_2); below that
// an intent started on it becomes a work item in L. Handling the items is the first commit's work
// loop (app.capture.DispatchRunnable, kinds 18 and 19), which takes them from x and L and calls c
// when it has drained both; this stand-in only holds the queues and answers the system.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.ArrayList;

import Y6.j;
import Y6.l_2;

public abstract class a_2 extends Service {

    /** The job engine, on API 26 and up; null below. */
    public l_2 x;

    /** Work items started on the service (below API 26), first in, first out. */
    public final ArrayList<j> L = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            x = new l_2(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return x != null ? x.getBinder() : null;
    }

    /** An intent started on the service is queued as a work item; a null intent brings nothing. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            synchronized (L) {
                L.add(new StartedWork(intent, startId));
            }
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * processorFinished: the work loop has found both queues empty. The service stops itself
     * unless more work was started meanwhile.
     */
    public void c() {
        synchronized (L) {
            if (L.isEmpty()) {
                stopSelf();
            }
        }
    }

    /** An intent started on the service; completing it stops that start. */
    private final class StartedWork implements j {
        private final Intent intent;
        private final int startId;

        StartedWork(Intent intent, int startId) {
            this.intent = intent;
            this.startId = startId;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public void a() {
            stopSelf(startId);
        }
    }
}
