/*
 * Empty abstract base type with no members of its own.
 */
package app.session;

public abstract class SessionOutcome {
}
