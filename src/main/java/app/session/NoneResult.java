/*
 * Singleton meaning no pending result, printed as "None".
 */
package app.session;

public final class NoneResult extends PendingRequest {

    public static final NoneResult INSTANCE = new NoneResult();

    @Override
    public final String toString() {
        return "None";
    }
}
