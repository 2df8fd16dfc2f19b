package app.session;

/**
 * Base type of the session phases; it declares no members.
 */
public abstract class SessionPhaseBase {
}
