/*
 * Empty abstract base class with no members, extended by RejectedResult3.
 */
package app.session;

public abstract class AbstractEvent {
}
