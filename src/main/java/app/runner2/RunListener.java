package app.runner2;

/**
 * Told that a guarded step is about to run, before its lock is taken.
 */
public interface RunListener {
    void onRun();
}
