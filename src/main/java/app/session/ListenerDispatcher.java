package app.session;

/**
 * Marks a holder whose value listeners read; it declares nothing itself.
 */
public interface ListenerDispatcher {
}
