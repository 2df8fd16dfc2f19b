/*
 * TaskBase subclass that adds and overrides nothing.
 */
package app.session;

public final class PlaceholderTask extends TaskBase {}
