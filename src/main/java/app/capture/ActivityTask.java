package app.capture;

import android.app.Activity;

import com.uxcam.screenaction.log.Verbose;

import app.session.DiagnosticMessage;

/**
 * Work for one activity that runs on TouchEventDispatcher's touch executor. With sessionStop false
 * (a resume, as setupWindowCallback submits it) the activity is not validated here, because the
 * process lifecycle observer handles the foreground resume; with sessionStop true it marks the
 * activity's cleanup for a session stop. Either way it only logs what it does. kind is the
 * creator's tag (2 from setupWindowCallback).
 */
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final boolean sessionStop;
    public final int kind;

    public ActivityTask(Activity activity, boolean sessionStop, int kind) {
        this.activity = activity;
        this.sessionStop = sessionStop;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!this.sessionStop) {
            Verbose.debugD(new DiagnosticMessage(22), Verbose.LogTag.DEFAULT);
        } else {
            Verbose.debugD(new DiagnosticMessage(23), Verbose.LogTag.DEFAULT);
        }
    }
}
