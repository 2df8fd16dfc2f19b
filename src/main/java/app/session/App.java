package app.session;

import app.logging.SessionUploader;

/** The recording side of the app: the service handler that records and uploads its sessions. */
public final class App {
    public final SessionUploader sessionUploader = new SessionUploader();
}
