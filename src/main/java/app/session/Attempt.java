package app.session;

/** One try that waits to be made again, as a PendingBundle holds it. */
public interface Attempt {
}
