/*
 * Shared SessionTrigger instance reached through INSTANCE; it adds no members.
 */
package app.session;

public final class DefaultStopPolicy extends SessionTrigger {
    public static final DefaultStopPolicy INSTANCE = new DefaultStopPolicy();
}
