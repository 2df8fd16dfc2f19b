// Stand-in for datatransport's AlarmManagerSchedulerBroadcastReceiver (no registry here serves
// Google's datatransport runtime): the receiver that an alarm wakes to upload queued events. The
// event transport backend can't be had here and the stand-in queues no events, so a wake-up has
// nothing to upload. a is the static field the first commit reads (only to load the class).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {

    public static int a;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
