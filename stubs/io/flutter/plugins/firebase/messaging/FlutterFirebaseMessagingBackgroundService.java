// Stand-in for the Flutter Firebase Messaging plugin's FlutterFirebaseMessagingBackgroundService:
// the service that takes messages arriving while the app is in the background and hands them to
// the app's Dart handler. It is the plugin's JobIntentService (a_2); the first commit's work loop
// (app.capture.DispatchRunnable, kind 19) handles its items, parking intents in O until the
// background isolate is ready (P.y) and then handing them to P.O. The Flutter engine is a host
// that can't be had here, so the isolate never becomes ready.
package io.flutter.plugins.firebase.messaging;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class FlutterFirebaseMessagingBackgroundService extends a_2 {

    /** The job id under which messages are scheduled for this service. */
    private static final int JOB_ID = 2020;

    /** Intents parked until the background isolate is ready; callers lock the list itself. */
    public static final List<Intent> O = new ArrayList<>();

    /** The background executor. */
    public static final FlutterFirebaseMessagingBackgroundExecutor P = new FlutterFirebaseMessagingBackgroundExecutor();

    /**
     * Queues the message intent as work for this service: on API 26 and up as a work item of the
     * service's job, below that by starting the service with it. highPriority says the message
     * came with priority "high"; this host schedules both kinds the same way.
     */
    public static void enqueueMessageProcessing(Context context, Intent intent, boolean highPriority) {
        ComponentName component = new ComponentName(context, FlutterFirebaseMessagingBackgroundService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo job = new JobInfo.Builder(JOB_ID, component).setOverrideDeadline(0).build();
            scheduler.enqueue(job, new JobWorkItem(intent));
        } else {
            context.startService(new Intent(intent).setComponent(component));
        }
    }
}
