// Stand-in: the log step of Firebase Crashlytics (no registry here serves Firebase) under the
// invented package crashcore: adds a message to the client's log with the milliseconds elapsed
// since the client started.
package crashcore;

public final class ElapsedTask implements Runnable {

    public final CrashClient client;
    public final long elapsedMs;
    public final String message;

    public ElapsedTask(CrashClient client, long elapsedMs, String message) {
        this.client = client;
        this.elapsedMs = elapsedMs;
        this.message = message;
    }

    @Override
    public void run() {
        client.logs.add(elapsedMs + " " + message);
    }
}
