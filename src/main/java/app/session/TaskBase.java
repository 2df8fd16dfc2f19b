package app.session;

/**
 * Common base of the stateless task markers (EmptyEvent, PlaceholderTask); it declares no members.
 */
public abstract class TaskBase {
}
