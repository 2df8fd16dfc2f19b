/*
 * Empty abstract base type for session events, declaring no members.
 */
package app.session;

public abstract class SessionEventBase {
}
