package app.session;

/**
 * Registry of the session's runtime objects; ServiceProvider builds a new one on every call.
 */
public final class RuntimeRegistry {
}
