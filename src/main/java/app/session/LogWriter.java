package app.session;

import app.handlers.WorkHandler;

/**
 * The writer of the screen data pipeline: the id helper it names its output with, the coordinator
 * it reports to and the upload work it hands results to.
 */
public final class LogWriter {
    public final SessionUtils id;
    public final SessionCoordinator coordinator;
    public final WorkHandler resultSender;

    public LogWriter(SessionUtils id, SessionCoordinator coordinator, WorkHandler resultSender) {
        this.id = id;
        this.coordinator = coordinator;
        this.resultSender = resultSender;
    }
}
