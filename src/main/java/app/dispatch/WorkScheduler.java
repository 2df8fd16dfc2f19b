package app.dispatch;

/**
 * Schedules the upload of the events stored for one transport context (K2.i_2): attempt is the
 * attempt number, and force schedules it again even when an upload is already scheduled.
 */
public interface WorkScheduler {

    void dispatch(K2.i_2 context, int attempt, boolean force);
}
