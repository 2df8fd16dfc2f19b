/*
 * Stateless singleton event whose toString returns a fixed name.
 */
package app.session;

public final class AlreadyRunning extends AbstractEvent {
    public static final AlreadyRunning instance = new AlreadyRunning();

    public String toString() {
        return "AlreadyRunning";
    }
}
