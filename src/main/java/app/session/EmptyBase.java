package app.session;

/**
 * Base with no members; subclasses share only this supertype.
 */
public abstract class EmptyBase {
}
