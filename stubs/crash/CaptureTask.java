// Stand-in: the log step of Firebase Crashlytics' core (the lambda of CrashlyticsCore.log) under
// the invented name crash.CaptureTask: writes one line to the controller's log.
package crash;

public final class CaptureTask implements Runnable {
    public final CaptureController controller;
    public final long elapsedMillis;
    public final String message;

    public CaptureTask(CaptureController controller, long elapsedMillis, String message) {
        this.controller = controller;
        this.elapsedMillis = elapsedMillis;
        this.message = message;
    }

    @Override
    public void run() {
        controller.writeToLog(elapsedMillis, message);
    }
}
